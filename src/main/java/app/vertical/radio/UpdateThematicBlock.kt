/*
 * Gets the thematic block from the presenter and passes it to the attached view.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun updateThematicBlock(presenter: VerticaleRadioPresenter) {
    presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
}
