/*
 * Forwards a one-argument callback to one of three presenter click handlers, chosen by a fixed
 * integer.
 */
package app.player.actions

import com.jaltevo.app.mobile.Block
import com.jaltevo.app.player.PlayerPresenter

/** Bound presenter method reference (`presenter::onClickMiscButton` / `presenter::onClickParticipate` / `presenter::onClickQect`). */
internal class PresenterStringRef(private val presenter: PlayerPresenter, private val dispatchString: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) = when (dispatchString) {
        // Code 0 expects a Block.Deeplink; a String here throws ClassCastException.
        0 -> presenter.onClickMiscButton(p1 as Block.Deeplink)
        1 -> presenter.onClickParticipate(p1 as String)
        else -> presenter.onClickQect(p1 as String)
    }
}
