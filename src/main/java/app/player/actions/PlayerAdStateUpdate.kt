/*
 * Pushes the ad-shown flag to the presenter's view, doing nothing when no view is attached.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter

internal class PlayerAdStateUpdate(
    private val presenter: PlayerPresenter,
    private val adShown: Boolean,
) {
    suspend operator fun invoke() {
        presenter.view?.updateAdState(adShown)
    }
}
