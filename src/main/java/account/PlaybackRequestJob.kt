/*
 * Runs PlaybackFetchJob inside NetworkManager.executeRequest and returns its outcome as an
 * ApiResult of PlaybackServer.
 */
package account

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.PlaybackServer

internal class PlaybackRequestJob(private val replayId: String) {
    // Coroutine
    suspend fun run(): NetworkManager.ApiResult<PlaybackServer> =
        NetworkManager.executeRequest { PlaybackFetchJob(replayId).run() }
}
