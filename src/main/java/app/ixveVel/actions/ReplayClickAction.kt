/*
 * Holds one replay and its content, and on each invocation forwards both to one of three presenter
 * handlers chosen by the selector fixed at construction. Any selector other than 0 or 1, such as 2
 * or -1, reaches the play-highlight handler.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

/**
 * Forwards a replay click to the fragment's presenter.
 *
 * ## Three Operating Modes ([selector])
 *
 * | Selector | Calls                               |
 * |----------|-------------------------------------|
 * | 0        | `presenter.onClickReplayGeneric()`  |
 * | 1        | `presenter.onClickOnHighlight()`    |
 * | else     | `presenter.onClickPlayHighlight()`  |
 */
class ReplayClickAction(
    private val fragment: VerticaleHomeFragment,
    private val replay: Replay,
    private val content: Content,
    private val selector: Int
): (()->Unit)
{
    override operator fun invoke()
    {
        when (selector)
        {
            // Only the generic handler names its replay argument replayGeneric, while both
            // highlight handlers take it as replay.
            0 -> fragment.presenter.onClickReplayGeneric( replayGeneric = this.replay, content = this.content )
            1 -> fragment.presenter.onClickOnHighlight( replay = this.replay, content = this.content )
            else -> fragment.presenter.onClickPlayHighlight( replay = this.replay, content = this.content )
        }
    }
}
