/*
 * Gives three fragment types one shared "more replay" click callback, and the construction-time
 * variant picks both the fragment cast and the presenter method that receives the captured replay,
 * content, radio and people list.
 */
package app.explorer

import androidx.fragment.app.Fragment
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioFragment

// Forwards a "more replay" click to the presenter of the fragment that [variant] names.
class MoreReplayClickLambda(
    private val fragment: Fragment,
    private val replay: Replay,
    private val content: Content,
    private val radio: Radio,
    private val list: List<People>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Variants other than 0 and 1 cast to VerticaleRadioFragment, and a fragment of the wrong
        // type makes the cast throw.
        when (variant) {
            0 -> (fragment as ExplorerFragment).presenter.onClickMoreReplayHistoric(replay, content, radio, list)
            1 -> (fragment as VerticaleHomeFragment).presenter.onClickMoreReplayGeneric(replay, content, radio, list)
            else -> (fragment as VerticaleRadioFragment).presenter.onClickMoreReplayGeneric(replay, content, radio, list)
        }
    }
}
