/*
 * Forwards the given subscription list to the presenter's adaptContentList only while a session is
 * logged in; otherwise the list is dropped.
 */
package favoritecontent

import com.jaltevo.app.account.Session
import com.jaltevo.app.account.accountInfos.FavoriteContentsMyAccountPresenter
import com.jaltevo.app.mobile.SubscriptionContent

internal suspend inline fun FavoriteContentsMyAccountPresenter.syncSubscriptionsCoroutine(list: List<@JvmSuppressWildcards SubscriptionContent>) {
    if (Session.isLoggedIn())
        this.adaptContentList(list)
}
