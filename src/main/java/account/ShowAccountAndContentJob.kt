/*
 * Shows the given user and loads the saved subscribed content into the presenter, but only while
 * logged in; otherwise nothing happens.
 */
package account

import com.jaltevo.app.account.AccountPresenter
import com.jaltevo.app.account.Session
import com.jaltevo.app.mobile.User
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun showAccountAndContentJob(presenter: AccountPresenter, user: User) {
  if (Session.isLoggedIn()) {
    // Account
    presenter.view?.showAccount(user)
    // Content
    val contentList = ContentSubscriptionRepository.getSavedSubscribedContentList()
    presenter.adaptContentList(contentList)
  }
}
