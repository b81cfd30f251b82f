/*
 * Narrows the presenter's stored rows to those whose content title contains the query, ignoring
 * case. It rebuilds the matches with current subscription state and passes them to the view
 * without changing contentList.
 */
package app.contentList.async

import com.jaltevo.app.contentList.ContentContentListViewItem
import com.jaltevo.app.contentList.ContentListPresenter
import com.jaltevo.app.contentList.NoResultContentListViewItem
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun ContentListPresenter.filterContentList(query: String) {
        val v = view ?: return
        val filteredList = arrayListOf<Content>()
        // Non-content rows are skipped, so a query of "news" matches the title "Morning News".
        contentList.filterIsInstance<ContentContentListViewItem>().forEach { item ->
            if (item.content.title.contains(query, true)) {
                filteredList.add(item.content)
            }
        }
        val followedList = ContentSubscriptionRepository.getSavedSubscribedContentList()
        val subscriptions = transformer.transform(
            contentList = filteredList,
            subscribedContentList = followedList
        )
        // No match shows the adapter's no-result row.
        v.filterList(query, subscriptions.ifEmpty { listOf(NoResultContentListViewItem) })
    }
