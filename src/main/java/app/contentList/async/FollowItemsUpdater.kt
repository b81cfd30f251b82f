/*
 * Applies a new followed list to the presenter's stored rows and passes the updated rows to the
 * view; nothing happens when no view is attached.
 */
package app.contentList.async

import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.mobile.SubscriptionContent

suspend fun ContentListPresenter.updateFollowItems(followedList: List<SubscriptionContent>) {
        val v = view ?: return
        // Works from the stored rows, which filtering never replaces.
        v.updateFollowItems(
            transformer.updateFollow(
                currentList = contentList,
                newSubContentList = followedList
            )
        )
    }
