/*
 * Suspending wrapper that calls getPlayback on the switchNetwork client for one replay id.
 */
package account

import com.jaltevo.app.network.NetworkManager

// Type: coroutine
internal class PlaybackFetchJob(private val replayId: String) {
    suspend fun run() = NetworkManager.switchNetwork.getPlayback(replayId)
}
