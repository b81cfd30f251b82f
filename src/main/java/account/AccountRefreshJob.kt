/*
 * Refreshes the account screen through the presenter, choosing by login state: logged in fills
 * account, content, alarm and notification counts; logged out hides the account. Both paths reload
 * the broadcaster list.
 */
package account

import com.jaltevo.app.account.AccountPresenter
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun accountRefreshJob(presenter: AccountPresenter) {
  // With a null view, each view call is skipped, yet presenter state such as radioList and content
  // still updates.
  if (Session.isLoggedIn()) {
    // Account
    Session.user?.let { user -> presenter.view?.showAccount(user) }

    // Broadcasters
    presenter.radioList = ScheduleManager.getRadioList()

    // Content
    val contentList = ContentSubscriptionRepository.getSavedSubscribedContentList()
    presenter.adaptContentList(contentList)

    // Alarms
    presenter.view?.setAlarmCount(SwitchAlarmManager.activeCount())

    // Notifications
    presenter.view?.setNotificationCount(BatchManager.programNotifications.size)

  } else {
    presenter.view?.hideAccount()

    // Broadcasters
    presenter.radioList = ScheduleManager.getRadioList()
  }
}
