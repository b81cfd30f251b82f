/*
 * Fetches the subscription list through executeRequest. On success it notifies the repository
 * listener, caches the raw server list as JSON with the current time, and returns the mapped
 * mobile entries. On error it returns null and leaves the cache as it was.
 */
package app.subscription.coroutines

import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import java.util.ArrayList
import java.util.Date

suspend fun RefreshSubscriptionsRequest(): ArrayList<SubscriptionContent>? {
    val result = NetworkManager.executeRequest {
        NetworkManager.switchNetwork.getListContentSubscribed()
    }
    when (result) {
        is NetworkManager.ApiResult.Error -> {
            return null
        }
        is NetworkManager.ApiResult.Success -> {
            val value = result.value
            ContentSubscriptionRepository.triggerListener(value.mapNotNull { it?.toMobile() })

            // The raw server list, null entries included, is what gets cached, not the mapped one.
            ContentSubscriptionRepository.preferenceManager.jsonContentSubscribed = NetworkManager.gson.toJson(value)
            ContentSubscriptionRepository.preferenceManager.jsonDateContentSubscribed = Date().time
            
            // Null entries and entries that map to null are dropped, so the result can be shorter
            // than the server list.
            return ArrayList(value.mapNotNull { it?.toMobile() })
        }
    }
}
