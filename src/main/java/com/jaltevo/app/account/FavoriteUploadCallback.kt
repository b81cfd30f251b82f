/*
 * Sends pending favorites to the server on the IO dispatcher and turns the API outcome into a
 * WorkManager result. On success, every favorite in the full list is marked as synced, that list
 * is saved as JSON in preferences, and FavoriteManager reloads its local favorites. On error, the
 * worker's isRetry flag allows one retry before the work fails.
 */
package com.jaltevo.app.account

import androidx.work.ListenableWorker
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

suspend fun FavoriteManager.FavoriteUploadWorker.FavoriteUploadCallback(
    favorites: List<Favorite>,
    favoritesToUpload: List<Favorite>
): ListenableWorker.Result? {
    return withContext(Dispatchers.IO) {
        NetworkManager.executeRequest {
            // Only favoritesToUpload is sent, while the success branch below updates the whole
            // favorites list.
            NetworkManager.switchNetwork.updateLikesSongs(favoritesToUpload.map { favorite -> favorite.toBundle() })
        }
    }.run {
        when (this) {
            is NetworkManager.ApiResult.Success -> {
                // Every favorite in the full list is cleared, not just the uploaded ones, so the
                // whole list is then stored as synced.
                favorites.apply {
                    forEach { favorite ->
                        favorite.needToBeUpdatedOnServer = false
                    }
                }.let { favoriteListToUpdateOnServer ->
                    PreferenceManager(SwitchApplication.get()).saveJsonLocalFavorite(
                        NetworkManager.json.encodeToString(ListSerializer(Favorite.serializer()), favoriteListToUpdateOnServer)
                    )
                }
                // Runs after the save so the reload reads the favorites with their cleared flags.
                FavoriteManager.loadLocalFavorites()
                ListenableWorker.Result.success()
            }


            is NetworkManager.ApiResult.Error -> {
                // The first error sets the flag and asks for a retry, and a second error on the
                // same worker fails the work. Any ApiResult that is neither Success nor Error
                // yields null.
                if (this@FavoriteUploadCallback.isRetry) {
                    ListenableWorker.Result.failure()
                } else {
                    this@FavoriteUploadCallback.isRetry = true
                    ListenableWorker.Result.retry()
                }
            }

            else -> null
        }
    }
}
