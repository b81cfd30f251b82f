/*
 * Appends one replay to the shared discover list, then tells every listener on the main thread,
 * passing it as a one-item batch.
 */
package app.playlist.coroutines

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.playlist.PlaylistManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addDiscoverReplay(replay: Replay) {
    PlaylistManager.discoverList.add(replay)
    withContext(Dispatchers.Main) {
        PlaylistManager.listeners.forEach { it.onNewReplaysFetched(listOf(replay)) }
    }
}
