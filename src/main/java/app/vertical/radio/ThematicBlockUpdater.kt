/*
 * Shows an error when the given list is null and otherwise refreshes the thematic block on the
 * view.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

class ThematicBlockUpdater(
    private val presenter: VerticaleRadioPresenter,
    private val list: List<*>?,
) {

    suspend fun update() {
        if (list == null) {
            presenter.view?.onShowError()
        } else {
            // The list's contents are never read here.
            presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
        }
    }
}
