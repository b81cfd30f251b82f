/*
 * Asks the server to unsubscribe by content id, then removes the first cached entry that matches
 * both ids. It then notifies the repository listener with the remaining mapped entries and
 * rewrites the cache. It returns true only when the call succeeded and a cached match was found. A
 * success with no cached match returns false.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun UnsubscribeContentAction(content: Content): Boolean {
    val result = NetworkManager.executeRequest {
        NetworkManager.switchNetwork.unsubscribeToContent(content.id)
    }
    if (result is NetworkManager.ApiResult.Success) {
        var subscribedList = ArrayList<SubscriptionContentServer>()
        if (ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed != null) {
            subscribedList = NetworkManager.gson.fromJson(ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed, ContentSubscriptionRepository.subscribedListType)
        }
        val indexToRemove = subscribedList.indexOfFirst { 
            // An entry with the same contentId but another revoId is not removed.
            it.contentId == content.id && it.revoId == content.revoId 
        }
        if (indexToRemove != -1) {
            subscribedList.removeAt(indexToRemove)
            val mobileList = subscribedList.mapNotNull { it.toMobile() }
            ContentSubscriptionRepository.triggerListener(mobileList)
            ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed = NetworkManager.gson.toJson(subscribedList)
            return true
        }
    }
    return false
}
