/*
 * Asks the presenter for the thematic block and gives it to the attached view.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun loadThematicBlock(presenter: VerticaleRadioPresenter) {
    presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
}
