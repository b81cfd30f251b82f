/*
 * Sends the next-button state to the presenter's view, and is skipped when the view is null.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter

internal class PlayerNextStateUpdate(
    private val presenter: PlayerPresenter,
    private val nextState: Boolean,
) {
    suspend operator fun invoke() {
        presenter.view?.updateNextState(nextState)
    }
}
