/*
 * Click listener whose index chooses the presenter action: 0 goes back, and any other index saves.
 */
package s5

import com.jaltevo.app.account.notification.HandleNotificationFragment

class NotificationClickListener(
    private val fragment: HandleNotificationFragment,
    private val index: Int,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (index) {
            0 -> fragment.presenter.onClickBack()
            else -> fragment.presenter.onClickSave()
        }
    }
}
