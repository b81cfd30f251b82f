package app.explorer

import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter.SubContentViewItem

/**
 * Wraps a follow click for oneClick, forwarding the content and its position.
 */
internal class FollowContentLambda(private val fragment: ExplorerFragment, private val position: Int, private val content: SubContentViewItem) : () -> Unit {
    override fun invoke() = fragment.presenter.onClickFollowContent(content, position)
}
