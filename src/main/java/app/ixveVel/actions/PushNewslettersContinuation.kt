/*
 * Delegates to the presenter's pushNewsletters as a suspend call.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun pushNewslettersContinuation(presenter: VerticaleHomePresenter) =
    presenter.pushNewsletters()
