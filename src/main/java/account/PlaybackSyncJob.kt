package account

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

class PlaybackSyncJob(private val replayId: String) {
    // Type: coroutine
    suspend fun run() {
        // The request runs on the IO dispatcher. Only a Success result changes local state;
        // anything else returns without saving or notifying.
        val result = withContext(Dispatchers.IO) { PlaybackRequestJob(replayId).run() }

        if (result is NetworkManager.ApiResult.Success) {
            val playback = result.value.toMobile()
            // A value of -1 means no local playback shares this replayId.
            var playbackPosition = -1

            // Find if the playback is in the local list
            for ((index, item) in PlaybackManager.playbacks.withIndex()) {
                if (item.replayId == playback.replayId) {
                    playbackPosition = index
                    break
                }
            }

            if (playbackPosition > -1) {
                // Replace the existing playback if the fetched one was updated after it
                if (playback.updatedAfter(PlaybackManager.playbacks[playbackPosition]) == true) {
                    // This line runs only when updatedAfter returns true; null or false keeps the
                    // local copy. The old entry is removed before re-adding, so one copy remains.
                    PlaybackManager.playbacks.removeAt(playbackPosition)
                    PlaybackManager.addFetchedPlayback(playback)
                }
            } else {
                // If there is no position found, add the fetched one
                PlaybackManager.addFetchedPlayback(playback)
            }

            // Save locally
            PlaybackManager.preferences.saveJsonLocalPlayback(
                NetworkManager.json.encodeToString(ListSerializer(Playback.serializer()), PlaybackManager.playbacks)
            )

            // Listeners are notified after the save, even if the list did not change.
            PlaybackManager.playbackListenerList.iterator().forEach {
                it.playbackCountChange(PlaybackManager.count())
            }
        }
    }
}
