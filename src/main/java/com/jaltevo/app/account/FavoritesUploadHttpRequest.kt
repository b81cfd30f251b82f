package com.jaltevo.app.account

import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the given favorites to the user's likes on the IO dispatcher; the response body is the
 * user's likes as the back-end keeps them afterwards.
 */
class FavoritesUploadHttpRequest(private val favorites: List<Favorite>) {

    suspend fun call(): FavoritesHttpResponse {
        val result = withContext(Dispatchers.IO) {
            NetworkManager.executeRequest {
                NetworkManager.switchNetwork.updateLikesSongs(favorites.map { it.toBundle() })
            }
        }
        return if (result is NetworkManager.ApiResult.Success) {
            FavoritesHttpResponse(true, result.value.map { it.toMobile() })
        } else {
            FavoritesHttpResponse(false, emptyList())
        }
    }
}
