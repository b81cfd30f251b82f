/*
 * Forwards a followed-list change to the presenter; the cast checks only that the argument is a
 * List, not its element type.
 */
package app.contentList.async

import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.mobile.SubscriptionContent

class FollowListChangeRef(private val presenter: ContentListPresenter) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val followList = p1 as List<SubscriptionContent>
        presenter.onFollowContentListChanged(followList)
    }
}
