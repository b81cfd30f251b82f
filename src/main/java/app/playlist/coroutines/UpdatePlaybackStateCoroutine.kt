/*
 * Forwards a new playback state to the view's playing item; nothing happens while no song is
 * current or the state is null.
 */
package app.playlist.coroutines

import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun PlaylistPresenter.UpdatePlaybackStateCoroutine(state: PlaybackStateCompat?) {

    val curPlayingSong =  musicServiceConnection.curPlayingSong.value

    if(curPlayingSong != null){
        if(state != null){
            view?.updatePlayingItemState(state, curPlayingSong)
        }
    }
}
