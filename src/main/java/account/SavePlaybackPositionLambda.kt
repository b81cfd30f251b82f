/*
 * Saves a replay's playback position: when online it fetches the replay, sets position and
 * progress, and hands it to the playback manager on the main thread; when offline it queues a
 * pending update.
 */
package account

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.extension.isInternetAvailable
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.mobile.PlaybackUpdate
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePlaybackPosition(replayId: String, position: Long) {
    if (isInternetAvailable) {
        val replay = NetworkManager.switchNetwork.getReplayById(replayId).toMobile()
        replay.savedPosition = position
        replay.savedThousandage = position.toDisplayProgress(replay.duration * 1000L).first
        withContext(Dispatchers.Main) {
            PlaybackManager.addOrUpdate(replay)
        }
    } else {
        // Reuses the first pending entry for this replay; a new one is added only when none
        // exists.
        PlaybackManager.pendingUpdates.firstOrNull { it.replayId == replayId }?.let {
            it.position = position
        } ?: run {
            PlaybackManager.pendingUpdates.add(
                PlaybackUpdate(replayId, position)
            )
        }
    }
}
