/*
 * Runs one of two no-argument presenter click handlers, picked by the index passed at
 * construction.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter

/** Bound presenter method reference (`presenter::onClickPlaylist` / `presenter::onClickFollowButton`). */
internal class PresenterNoArgRef(private val presenter: PlayerPresenter, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Index 0 selects the playlist handler; every other value, negatives included, selects the
        // follow button.
        when (index) {
            0 -> presenter::onClickPlaylist
            else -> presenter::onClickFollowButton
        }.invoke()
    }
}
