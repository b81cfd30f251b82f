package app.playlist.coroutines

import com.jaltevo.app.playlist.PlaylistPresenter

/**
 * Plays the clicked queue item once the service connection is ready.
 */
suspend fun PlaylistPresenter.ServiceReadyCoroutine(mediaId: String) {
    musicServiceConnection.whenReady { transportControls.playFromMediaId(mediaId, null) }
}
