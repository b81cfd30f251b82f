/*
 * Returns the presenter's thematic block from a suspend call.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun thematicBlockContinuation(presenter: VerticaleHomePresenter) =
    presenter.getThematicBlock()
