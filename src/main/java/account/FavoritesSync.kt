/*
 * Pulls a user's liked songs and merges them into FavoriteManager. Valid server items are
 * converted and stored by itemId, the whole favorites map is saved to preferences as JSON,
 * listeners get the new count, and the last item's timestamp then sets lastFetchDate and feeds
 * fetchFromServer. An empty list only sends listeners the count and the view item list; an error
 * only sends the count.
 */
package account

import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.extension.formatToServerMillis
import com.jaltevo.app.extension.toDateFromServerMillis
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

suspend fun FavoritesSync(userId: String) {
    // The request runs on Dispatchers.IO; the result is then handled back on the caller's
    // dispatcher.
    when(val result = withContext(Dispatchers.IO) {
        LikesSongsRequest(userId)
    }) {
        is NetworkManager.ApiResult.Success -> {
            result.value.let { listServer ->
                if (listServer.isNotEmpty()) {
                    listServer
                        .mapNotNull { if (it.isValid)
                            it.toMobile()
                        else
                            null
                        }.forEach {
                            // Assigning by itemId replaces a local favorite with the same id
                            // instead of duplicating it, and favorites absent from the response
                            // stay.
                            FavoriteManager.favorites[it.itemId] = it
                        }
                    FavoriteManager.apply {
                        // The saved JSON holds every entry in the map, not only this batch.
                        preferences.saveJsonLocalFavorite(
                            NetworkManager.json
                                .encodeToString(
                                    ListSerializer(Favorite.serializer()),
                                    favorites.values.toList()
                                )
                        )
                        listeners.forEach {
                            it.onFavoriteCountChanged(count())
                        }
                    }
                    // The last item's updatedAt sets lastFetchDate and goes to fetchFromServer re-formatted; a
                    // missing updatedAt gives null.
                    listServer.lastOrNull()
                        ?.let { server ->
                            FavoriteManager.apply {
                                lastFetchDate = server.updatedAt?.toDateFromServerMillis()
                                fetchFromServer(server.updatedAt?.toDateFromServerMillis()?.formatToServerMillis())
                            }
                        }
                }
                else {
                    FavoriteManager.apply {
                        listeners
                            .forEach {
                                it.onFavoriteCountChanged(count())
                                it.onFavoriteViewItemListFetched(getViewItemList())
                            }
                    }
                }
            }
        }
        is NetworkManager.ApiResult.Error -> {
            // Nothing is changed on error; listeners just get the current count.
            FavoriteManager.apply {
                listeners.forEach {
                    it.onFavoriteCountChanged(count())
                }
            }
        }
    }
}
