/*
 * Asks switchNetwork for liked songs, passing the id through unchanged, even when null.
 */
package account

import com.jaltevo.app.network.NetworkManager

suspend fun LikesSongsFetch(songId: String?) =
    NetworkManager.switchNetwork.getLikesSongs(songId)
