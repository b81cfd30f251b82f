/*
 * Captures a replay and its content so that one no-argument click callback can reach one of three
 * explorer presenter handlers, chosen by the construction-time variant.
 */
package app.explorer

import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Replay

// Forwards a replay click to the fragment's presenter; [variant] selects the handler.
class ReplayClickLambda(
    private val fragment: ExplorerFragment,
    private val replay: Replay,
    private val content: Content,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every variant other than 0 or 1, including negative ones, plays the highlight.
        when (variant) {
            0 -> fragment.presenter.onClickReplayHistoric(replay, content)
            1 -> fragment.presenter.onClickOnHighlight(replay, content)
            else -> fragment.presenter.onClickPlayHighlight(replay, content)
        }
    }
}
