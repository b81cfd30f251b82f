package app.contentList.async

import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.mobile.Content

suspend fun ContentListPresenter.updateFollowItems(followedList: List<Content>) {
        val v = view ?: return
        // Works from the stored subscriptions, which filtering never replaces.
        v.updateFollowItems(
            transformer.updateFollow(
                subscriptions = subscriptions,
                followedList = followedList
            )
        )
    }
