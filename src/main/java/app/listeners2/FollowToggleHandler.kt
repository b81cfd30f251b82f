/*
 * Toggles whether the presenter's current content is followed and reacts on the view; nothing
 * happens when the presenter has no content. The repository changes the state, the returned value
 * sets the follow button, and the state is then read again to choose between a notification dialog
 * and a removed-from-favorites toast.
 */
package app.listeners2

import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.detail.program.DetailProgramPresenter
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.subscription.ContentSubscriptionRepository

class FollowToggleHandler(
    private val presenter: DetailProgramPresenter
) {
    suspend fun toggle() {
        val content = presenter.content ?: return
        // The repository toggle runs only while a view is attached; without a view the state is
        // not changed, but the check below still runs.
        presenter.view?.let { view ->
            val nowFollowed = ContentSubscriptionRepository.handleClickContentFollowed(
                content,
                ContentSubscriptionRepository.FromScreen.DETAIL_PROGRAM
            )
            view.setFollowedButton(nowFollowed)
        }
        // This reads the state from the repository again instead of reusing nowFollowed.
        if (ContentSubscriptionRepository.isContentFollowed(content)) {
                // Podcasts get a REPLAY-only notification switch; every other content type gets
                // BOTH.
                presenter.view?.showNotificationDialog(
                    content = content,
                    type = if (content.type == Content.Type.Podcast) NotificationSwitch.Type.REPLAY else NotificationSwitch.Type.BOTH,
                    buttonPressed = NotificationKebabBottomDialog.Companion.ButtonPressed.LIKE
                )
            } else {
                presenter.view?.onShowDeletedFromFavoriteToast()
            }
    }
}
