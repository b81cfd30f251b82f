/*
 * Rebuilds the subscription list from the JSON string kept in preferences and converts each server
 * model to its mobile form.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.SubscriptionContentServer
import com.jaltevo.app.subscription.ContentSubscriptionRepository

suspend fun readSavedSubscribedContent(): List<SubscriptionContent> {
    val json = ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed
    return if (json != null) {
        val localSubscribedList = NetworkManager.gson.fromJson(json, ContentSubscriptionRepository.subscribedListType) as List<SubscriptionContentServer>?
        localSubscribedList?.mapNotNull { it.toMobile() } ?: emptyList()
    } else {
        emptyList()
    }
}
