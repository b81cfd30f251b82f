/*
 * Flips follow state for one clicked content through the subscription repository, then passes the
 * resulting state to the view so it can update that row.
 */
package app.contentList.async

import com.jaltevo.app.contentList.ContentContentListViewItem
import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun ContentListPresenter.toggleContentFollow(item: ContentContentListViewItem) {
        val v = view ?: return
        val isFollowed =
            ContentSubscriptionRepository.handleClickContentFollowed(content = item.content)
        v.setFollowedItem(isFollowed, item)
    }
