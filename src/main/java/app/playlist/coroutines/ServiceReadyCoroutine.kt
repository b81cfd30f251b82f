package app.playlist.coroutines

import com.jaltevo.app.playlist.PlaylistPresenter

/**
 * Plays the clicked queue item once the service connection is ready. The session's queue ids are
 * the items' places in the player's queue (the service's queue navigator publishes every item), so
 * the item is skipped to by its place; a media id the queue no longer holds plays nothing.
 */
suspend fun PlaylistPresenter.ServiceReadyCoroutine(mediaId: String) {
    musicServiceConnection.whenReady {
        curQueuePlaying.value?.indexOfFirst { it.mediaId == mediaId }?.takeIf { it >= 0 }
            ?.let { transportControls.skipToQueueItem(it.toLong()) }
    }
}
