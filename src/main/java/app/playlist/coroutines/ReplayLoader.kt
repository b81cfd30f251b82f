/*
 * Fetches replays for the current play type, merges them into the shared discover list and
 * notifies listeners on the main thread.
 */
package app.playlist.coroutines

import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.playlist.PlaylistManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun replayLoader(replay: Replay, fromPresenter: Boolean) {
    var replays: List<Replay> = when (PlaylistManager.playType) {
        PlaylistManager.Type.Replay -> PlaylistManager.requestDiscover(replay)
        PlaylistManager.Type.Download -> PlaylistManager.requestDownloads(replay)
        PlaylistManager.Type.Playlist -> PlaylistManager.requestPlaylist()
    }
    if (replays.isEmpty()) return

    // For non-playlist types, replays whose id is already listed are dropped, and an all-duplicate
    // batch stops here.
    if (PlaylistManager.playType != PlaylistManager.Type.Playlist) {
        replays = replays.filterNot { candidate -> PlaylistManager.discoverList.any { it.id == candidate.id } }
        if (replays.isEmpty()) return
    }

    PlaylistManager.discoverList.addAll(replays)
    var idx = PlaylistManager.discoverList.indexOfFirst { it.id == replay.id }
    if (PlaylistManager.playType == PlaylistManager.Type.Playlist)
        if (idx != -1 && idx != 0) {
            // Drop everything queued before the requested replay
            repeat(idx) { PlaylistManager.discoverList.removeAt(0) }
            // After dropping idx heads the first match sits at 0, e.g. idx 3 removes three items.
            idx = PlaylistManager.discoverList.indexOfFirst { it.id == replay.id }
        }

    // Playlist mode notifies only when the requested replay heads the list; fromPresenter sends
    // the whole list, otherwise only the new batch.
    if (PlaylistManager.playType != PlaylistManager.Type.Playlist || idx == 0) withContext(Dispatchers.Main) {
        PlaylistManager.listeners.forEach {
            if (fromPresenter)
                it.onInitDiscovery(PlaylistManager.discoverList.toList())
            else
                it.onNewReplaysFetched(replays)
        }
    }

    if (PlaylistManager.playType == PlaylistManager.Type.Playlist)
        // The flag is true when the requested replay was not found in the list.
        PlaylistManager.getMoreReplays(replay, idx == -1)
}
