package app.explorer

import androidx.fragment.app.Fragment
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem
import com.jaltevo.app.vertical.VerticaleRadioFragment

/**
 * Wraps a follow click for oneClick, forwarding the content and its position to the presenter of
 * the fragment that [kind] names: 0 the explorer, 1 the radio home, any other the radio vertical.
 */
internal class FollowContentLambda(private val fragment: Fragment, private val position: Int, private val kind: Int = 0, private val content: SubContentViewItem) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> (fragment as ExplorerFragment).presenter.onClickFollowContent(content, position)
        1 -> (fragment as VerticaleHomeFragment).presenter.onClickFollowContent(content, position)
        else -> (fragment as VerticaleRadioFragment).presenter.onClickFollowContent(content, position)
    }
}
