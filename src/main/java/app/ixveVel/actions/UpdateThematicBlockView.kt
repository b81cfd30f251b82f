/*
 * Shows an error for a null list, otherwise refreshes the thematic block in the view.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun updateThematicBlockView(blockList: List<*>?, presenter: VerticaleHomePresenter) {
    if (blockList == null) {
        presenter.view?.onShowError()
    } else {
        // The list is only checked for null. The view gets the presenter's block.
        presenter.view?.onUpdateThematicBlock(presenter.getThematicBlock())
    }
}
