/*
 * Removes one replay from the shared discover list, then tells every listener about the removal on
 * the main thread.
 */
package app.playlist.coroutines

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.playlist.PlaylistManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeDiscoverReplay(replay: Replay) {
    PlaylistManager.discoverList.remove(replay)
    withContext(Dispatchers.Main) {
        PlaylistManager.listeners.forEach { it.onReplayRemoved(replay) }
    }
}
