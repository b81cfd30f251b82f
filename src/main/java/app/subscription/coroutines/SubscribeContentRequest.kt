/*
 * Subscribes to a content by its revoId. When the server's answer maps to a mobile subscription,
 * it merges that server entry into the JSON cache and returns the mapped value. An error, or an
 * answer that maps to null, gives null and leaves the cache unchanged. Unlike the refresh and
 * unsubscribe paths, no repository listener is notified here.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun SubscribeContentRequest(content: Content): SubscriptionContent? {
    val result = NetworkManager.executeRequest {
        // The request goes by revoId, while the cache check below compares contentId.
        NetworkManager.switchNetwork.subscribedToContentById(
            contentId = content.revoId
        )
    }
    return when (result) {
        is NetworkManager.ApiResult.Success -> {
            val newSubscribedContent = result.value.toMobile()
            if (newSubscribedContent != null) {
                // Add the new subscription to the local cache unless its content is already stored
                val value = result.value
                // With no cached JSON the list starts empty, so the first subscription creates the
                // cache.
                val currentList: MutableList<SubscriptionContentServer> =
                    if (ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed != null) {
                        NetworkManager.gson.fromJson(
                            ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed,
                            ContentSubscriptionRepository.subscribedListType
                        )
                    } else {
                        ArrayList()
                    }
                if (currentList.none { it.contentId == value.contentId }) {
                    currentList.add(value)
                }
                // The cache is written back even when the entry was already present and nothing
                // was added.
                ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed = NetworkManager.gson.toJson(currentList)
                return newSubscribedContent
            }
            null
        }
        is NetworkManager.ApiResult.Error -> null
    }
}
