/*
 * Deferred presenter call for a replay and its player content: the Int kind fixed at construction
 * picks which presenter click handler runs each time the lambda is invoked.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.vertical.VerticaleRadioFragment

class PresenterActionLambda(
    private val fragment: VerticaleRadioFragment,
    private val replay: Replay,
    private val playerContent: Content,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // 0 is the generic replay click and 1 the highlight click; every other value, negatives
        // included, plays the highlight.
        when (kind) {
            0 -> fragment.presenter.onClickReplayGeneric(replay, playerContent)
            1 -> fragment.presenter.onClickOnHighlight(replay, playerContent)
            else -> fragment.presenter.onClickPlayHighlight(replay, playerContent)
        }
    }
}
