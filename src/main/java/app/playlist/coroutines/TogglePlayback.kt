/*
 * Flips playback through the presenter's service connection: a paused state starts playing and a
 * playing state pauses.
 */
package app.playlist.coroutines

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.playlist.PlaylistPresenter

suspend fun togglePlayback(presenter: PlaylistPresenter) {
    // Nothing happens without a known state, or for states other than paused and playing.
    presenter.musicServiceConnection.playbackState.value?.let { playback ->
        when (playback.state) {
            PlaybackStateCompat.STATE_PAUSED -> {
                presenter.musicServiceConnection.transportControls.play()
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                presenter.musicServiceConnection.transportControls.pause()
            }
        }
    }
}
