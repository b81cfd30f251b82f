package account

import com.jaltevo.app.account.AccountPresenter
import com.jaltevo.app.account.Session

fun adaptContentIfLoggedIn(presenter: AccountPresenter, contentList: List<Any?>) {
  // Without a session the list is dropped and the presenter stays unchanged.
  if (Session.isLoggedIn()) {
    presenter.adaptContentList(contentList)
  }
}
