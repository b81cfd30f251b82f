/*
 * Asks the player view to show the notification dialog for a content item and switch type, marked
 * as opened from the NOTIFICATION button; nothing happens when the view is null.
 */
package app.player.actions

import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.player.PlayerPresenter

class ShowNotificationDialog(private val presenter: PlayerPresenter, private val content: Content, private val type: NotificationSwitch.Type) {
    suspend fun run() {
        presenter.view?.showNotificationDialog(content, type,
            NotificationKebabBottomDialog.Companion.ButtonPressed.NOTIFICATION
        )
    }
}
