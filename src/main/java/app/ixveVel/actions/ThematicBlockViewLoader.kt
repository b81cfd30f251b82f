/*
 * Loads the thematic block and shows it in the view.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun thematicBlockViewLoader(presenter: VerticaleHomePresenter) {
    // If view is null, getThematicBlock is never called.
    presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
}
