/*
 * Suspending wrapper that asks the presenter to push newsletters.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter

suspend fun NewsletterPushCoroutine(presenter: VerticaleHomePresenter) {
    presenter.pushNewsletters()
}
