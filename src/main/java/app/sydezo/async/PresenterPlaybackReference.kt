/*
 * Adapts untyped media playback callbacks to the presenter, with mode picking state, metadata or
 * progress handling.
 */
package app.sydezo.async

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.qect.QectListPresenter

class PresenterPlaybackReference(
    private val presenter: QectListPresenter,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            // A value of another type throws; progress accepts any Number and converts it with
            // toLong, so 2.9 gives 2.
            0 -> presenter.onPlaybackStateChanged(value as PlaybackStateCompat)
            1 -> presenter.onCurrentPlayingChanged(value as MediaMetadataCompat)
            else -> presenter.onMediaProgressChanged((value as Number).toLong())
        }
    }
}
