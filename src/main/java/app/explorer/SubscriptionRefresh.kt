/*
 * Passes refreshed subscriptions to the view on resume, but only when a session is logged in.
 * Otherwise it does nothing.
 */
package app.explorer

import com.jaltevo.app.account.Session
import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.mobile.SubscriptionContent

internal class SubscriptionRefresh(private val presenter: ExplorerPresenter, val subscriptions: List<SubscriptionContent>) {
    fun refresh() {
        if (Session.isLoggedIn()) {
            presenter.view?.setSubscriptionOnResume(subscriptions)
        }
    }
}
