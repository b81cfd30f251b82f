/*
 * Toggles whether a program's content is followed and passes the returned state to the view. It
 * then reads the follow state again: content that is now followed opens the notification dialog,
 * and content no longer followed shows a removal toast.
 */
package app.program.coroutines

import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.program.ProgramListPresenter
import com.jaltevo.app.program.ProgramMainContentViewItem
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun ProgramListPresenter.FollowContentToggle(viewItem: ProgramMainContentViewItem) {
    // The value returned by the toggle goes to the view together with the item, so the view can
    // update that row.
    view?.setFollowedItem(
        ContentSubscriptionRepository.handleClickContentFollowed(
            viewItem.content,
            ContentSubscriptionRepository.FromScreen.PROGRAM_LIST,
        ),
        viewItem,
    )
    // The state is checked after the toggle, so this branch reflects the new state.
    if (ContentSubscriptionRepository.isContentFollowed(viewItem.content)) {
        // Podcasts get only the REPLAY switch, and every other content type gets BOTH.
        view?.showNotificationDialog(
            viewItem.content,
            if (viewItem.content.type == Content.Type.Podcast) NotificationSwitch.Type.REPLAY else NotificationSwitch.Type.BOTH,
            NotificationKebabBottomDialog.Companion.ButtonPressed.LIKE,
        )
    } else {
        view?.onShowDeletedFromFavoriteToast()
    }
}
