/*
 * Wraps a presenter as a one-argument function that routes each value to one of three presenter
 * handlers.
 */
package app.callbacks

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsPresenter

class PresenterCallbackRef(
    private val presenter: FavoriteSongsPresenter,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds other than 0 and 1 expect a Number; a value of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> presenter.onPlaybackStateChanged(p1 as PlaybackStateCompat)
            1 -> presenter.onCurrentPlayingChanged(p1 as MediaMetadataCompat)
            else -> presenter.onMediaProgressChanged((p1 as Number).toLong())
        }
    }
}
