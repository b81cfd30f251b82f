/*
 * Redraws the list for the currently selected radio, but only while a session is logged in. The
 * presenter filters the given subscriptions for that radio, and the view shows either the filtered
 * result or its empty state.
 */
package app.subscription.coroutines

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.subscription.ContentSubscribedPresenter

suspend fun refreshLoggedInRadio(presenter: ContentSubscribedPresenter, subscribedContentList: List<SubscriptionContent>) {
    // Does nothing when logged out. selectedIndex must be within radioList.
    if (Session.isLoggedIn()) {
        val radio = presenter.radioList[presenter.selectedIndex]
        val displayList = presenter.handleContentSubscribedByRadio(radio, subscribedContentList)
        if (displayList.isNotEmpty()) {
            presenter.view?.setContentSubscribed(radio, displayList)
        } else {
            presenter.view?.setEmptyList()
        }
    }
}
