/*
 * Returns true only when the repository's saved subscription list has an entry whose contentId
 * equals the content's id; an empty list gives false.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun IsContentSubscribedCheck(content: Content): Boolean {
    val list = ContentSubscriptionRepository.getSavedSubscribedContentList()
    return list.any { it.contentId == content.id }
}
