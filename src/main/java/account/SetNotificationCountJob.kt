/*
 * Shows the given notification count; skipped when the presenter has no view.
 */
package account

import com.jaltevo.app.account.AccountPresenter

fun setNotificationCountJob(presenter: AccountPresenter, notificationCount: Int) {
  presenter.view?.setNotificationCount(notificationCount)
}
