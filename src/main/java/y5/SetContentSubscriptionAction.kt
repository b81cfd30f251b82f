/*
 * Pushes a new subscription list to the about-program view, but only while a session is logged in.
 */
package y5

import com.jaltevo.app.account.Session
import com.jaltevo.app.detail.program.about.AboutProgramPresenter
import com.jaltevo.app.mobile.SubscriptionContent

class SetContentSubscriptionAction(
    private val presenter: AboutProgramPresenter,
    private val subscriptionList: List<SubscriptionContent>
) {
    fun execute() {
        if (Session.isLoggedIn()) {
            // A null view ends the call silently, and the list is not kept for later.
            val aboutProgramView = presenter.view ?: return
            aboutProgramView.setContentSubscriptionChange(subscriptionList)
        }
    }
}
