/*
 * Hands a new current item to the playlist view with the connection's latest playback state and
 * queue.
 */
package app.playlist.coroutines

import android.support.v4.media.MediaMetadataCompat

import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun PlaylistPresenter.AddCurrentItemCoroutine(mediaItem: MediaMetadataCompat?) {

    val queue = musicServiceConnection.curQueuePlaying.value
    val playbackState = musicServiceConnection.playbackState.value

    // If the item or its media id is null, the state is missing or the queue is missing or empty,
    // the view is left unchanged.
    if(mediaItem != null){
        if(mediaItem.description.mediaId != null){
            if(queue != null && playbackState != null && queue.isNotEmpty() ){
                view?.addNewCurrentItem(mediaItem,playbackState,queue)
            }
        }
    }
}
