/*
 * Reloads the thematic block into the view when it is refreshed.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun thematicBlockViewRefresh(presenter: VerticaleHomePresenter) {
    // A null view skips the block fetch.
    presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
}
