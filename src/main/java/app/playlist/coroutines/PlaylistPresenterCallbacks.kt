/*
 * Wraps one presenter callback as a plain (Any?) -> Unit function, picked by kind, which casts the
 * untyped data to that callback's type.
 */
package app.playlist.coroutines

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.playlist.PlaylistPresenter

class PlaylistPresenterCallbacks(val presenter: PlaylistPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Kind 0 is current metadata, 1 the queue, 2 playback state; any other kind casts data to
        // Boolean for the ad flag.
        when (kind) {
            0 -> presenter.onCurrentPlayingChanged(data as MediaMetadataCompat?)
            1 -> presenter.onQueueChanged(data as List<MediaDescriptionCompat>)
            2 -> presenter.onPlaybackStateChanged(data as PlaybackStateCompat?)
            else -> presenter.onIsPlayingAdChanged(data as Boolean)
        }
    }
}
