/*
 * Wraps LikesSongsFetch in NetworkManager.executeRequest so callers receive an ApiResult.
 */
package account

import com.jaltevo.app.network.NetworkManager

suspend fun LikesSongsRequest(userId: String) =
    NetworkManager.executeRequest {
        LikesSongsFetch(userId)
    }
