package com.jaltevo.app.account

import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the user's likes changed since date (server millis, null for all of them) on the IO
 * dispatcher.
 */
class FavoritesHttpRequest(private val date: String?) {

    suspend fun call(): FavoritesHttpResponse {
        val result = withContext(Dispatchers.IO) {
            NetworkManager.executeRequest { NetworkManager.switchNetwork.getLikesSongs(date) }
        }
        return if (result is NetworkManager.ApiResult.Success) {
            FavoritesHttpResponse(true, result.value.map { it.toMobile() })
        } else {
            FavoritesHttpResponse(false, emptyList())
        }
    }
}
