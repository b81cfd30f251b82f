package app.playlist.coroutines

import androidx.room.h0_2

import com.jaltevo.app.playlist.PlaylistPresenter

/**
 * mediaId and this presenter are passed to whenReady together inside h0_2.
 */
suspend fun PlaylistPresenter.ServiceReadyCoroutine(mediaId: String) {
    musicServiceConnection.whenReady(h0_2(7, mediaId, this))
}
