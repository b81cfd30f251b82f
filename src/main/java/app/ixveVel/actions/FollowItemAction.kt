/*
 * Handles a follow click on a carousel sub-item and hands the result to the active view.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

suspend fun FollowItemAction(
    presenter: VerticaleHomePresenter,
    item: SubItemCarouselItemAdapter.SubContentViewItem,
    position: Int
) {

    // With no active view, the repository call is skipped too, since safe-call arguments aren't
    // evaluated.
    presenter.getActiveView()?.setFollowedItem(
        ContentSubscriptionRepository.handleClickContentFollowed(
            item.content
        ), position, item
    )


}
