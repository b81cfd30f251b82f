/*
 * Pushes the interest setting only when it differs from the presenter's current flag, then always
 * pushes newsletters.
 */
package app.vertical.radio

import com.jaltevo.app.vertical.VerticaleRadioPresenter

suspend fun pushSubscriptionsCoroutine(presenter: VerticaleRadioPresenter, isChecked: Boolean) {
    if (presenter.notificationActive != isChecked) {
        presenter.pushInterest(isChecked)
    }
    presenter.pushNewsletters()
}
