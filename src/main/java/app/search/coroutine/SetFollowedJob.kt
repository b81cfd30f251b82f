/*
 * Passes a clicked carousel item's content to the subscription repository's follow handler. The
 * returned followed state goes to the view with the item's position.
 */
package app.search.coroutine

import com.jaltevo.app.search.SearchPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

internal suspend fun SearchPresenter.setFollowed(
    viewItem: SubItemCarouselItemAdapter.SubContentViewItem,
    position: Int,
) {
    // The view is read once before the suspending call, so that same instance receives the result.
    val view = view ?: return

    val newFollowed = ContentSubscriptionRepository.handleClickContentFollowed(viewItem.content)

    view.setFollowedItem(newFollowed, position, viewItem)
}
