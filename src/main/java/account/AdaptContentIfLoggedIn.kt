/*
 * Forwards a content list to the presenter only while the session reports a login; otherwise the
 * list is dropped.
 */
package account

import com.jaltevo.app.account.AccountPresenter
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.SubscriptionContent

fun adaptContentIfLoggedIn(presenter: AccountPresenter, contentList: List<SubscriptionContent>) {
  if (Session.isLoggedIn()) {
    presenter.adaptContentList(contentList)
  }
}
