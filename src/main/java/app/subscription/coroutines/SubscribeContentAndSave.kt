/*
 * Subscribes to a content on the server and, on success, merges the returned subscription into the
 * JSON list kept in preferences. The merged list is converted to mobile models and pushed to the
 * repository's listeners before the new JSON is written back. The result is true only when the
 * request succeeded and the returned model converted to a mobile object; an API error or a failed
 * conversion returns false and leaves the stored list untouched.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.NetworkManager.ApiResult
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun subscribeContentAndSave(content: Content): Boolean = when (val result = NetworkManager.executeRequest{ subscribeToContentRequest(content) }) {
    is ApiResult.Success -> {
        val subscriptionContentServer = result.value
        val subscriptionContent = subscriptionContentServer.toMobile()
        if (subscriptionContent != null) {

            // Add to SubscribedContentList
            val json: String? = ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed
            val subscribedContentListModel: MutableList<SubscriptionContentServer> = if (json != null) {
                NetworkManager.gson.fromJson(json, ContentSubscriptionRepository.subscribedListType)
            } else {
                ArrayList()
            }
            // contains relies on the server model's equals, so a subscription already stored is
            // not appended a second time.
            if (!subscribedContentListModel.contains(subscriptionContentServer)) {
                subscribedContentListModel.add(subscriptionContentServer)
            }
            val subscribedContentListCloud = subscribedContentListModel.mapNotNull { it.toMobile() }
            //update the instance and the listeners
            ContentSubscriptionRepository.triggerListener(subscribedContentListCloud)
            //json update
            val jsonNew = NetworkManager.gson.toJson(subscribedContentListModel)
            ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed = jsonNew
            true
        } else {
            false
        }
    }
    is ApiResult.Error -> {
        false
    }
}
