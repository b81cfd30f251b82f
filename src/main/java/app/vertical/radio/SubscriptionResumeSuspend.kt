/*
 * On resume, hands the subscription list to the presenter's view only while Session reports a
 * logged-in user; a null view or a logged-out session makes the call do nothing.
 */
package app.vertical.radio

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.vertical.VerticaleRadioPresenter

class SubscriptionResumeSuspend(
    private val presenter: VerticaleRadioPresenter,
    private val subscriptions: List<SubscriptionContent>
) {
    suspend operator fun invoke() {
        if (Session.isLoggedIn()) {
            this.presenter.view?.setSubscriptionOnResume(this.subscriptions)
        }
    }
}
