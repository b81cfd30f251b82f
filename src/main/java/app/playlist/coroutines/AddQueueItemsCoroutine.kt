/*
 * Shows a changed queue in the playlist view, pairing it with the connection's current song and
 * playback state.
 */
package app.playlist.coroutines

import android.support.v4.media.MediaDescriptionCompat

import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun PlaylistPresenter.AddQueueItemsCoroutine(queue: List<MediaDescriptionCompat>) {

    val mediaItem = musicServiceConnection.curPlayingSong.value
    val playbackState = musicServiceConnection.playbackState.value

    // An empty queue or a missing song or state skips the update.
    if(mediaItem != null && playbackState != null){
        if(queue.isNotEmpty()){
            view?.addNewCurrentItem(mediaItem,playbackState,queue)
        }
    }
}
