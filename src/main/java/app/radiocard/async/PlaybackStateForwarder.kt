/*
 * Adapts an untyped callback to the presenter: each value is cast to a nullable
 * PlaybackStateCompat and passed to onPlaybackStateChanged.
 */
package app.radiocard.async

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter

class PlaybackStateForwarder(
    private val presenter: RadioCardPresenter
) : (Any?) -> Unit {
        override fun invoke(state: Any?) {
            presenter.onPlaybackStateChanged(state as PlaybackStateCompat?)
        }
    }
