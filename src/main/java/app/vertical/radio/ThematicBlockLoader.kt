/*
 * Shows the presenter's thematic block on its view; with no view, getThematicBlock is never
 * called.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

class ThematicBlockLoader(
    private val presenter: VerticaleRadioPresenter,
) {

    suspend fun load() {
        presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
    }
}
