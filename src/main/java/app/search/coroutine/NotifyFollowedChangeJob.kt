/*
 * Forwards a changed followed-content list to the view, but only while a session is logged in.
 */
package app.search.coroutine

import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.search.SearchPresenter

internal suspend fun SearchPresenter.notifyFollowedChange(list: List<SubscriptionContent>) {
    if (!Session.isLoggedIn()) return

    view?.setFollowedChangeList(list)
}
