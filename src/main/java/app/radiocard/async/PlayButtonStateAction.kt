/*
 * Holds a play-button update to run later as a no-argument function. When invoked, it passes the
 * stored playback state to the view, or does nothing while the presenter has no view.
 */
package app.radiocard.async

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.radioList.radioCard.RadioCardPresenter

class PlayButtonStateAction(
    private val presenter: RadioCardPresenter,
    private val state: PlaybackStateCompat?,
    private val kind: Int
) : () -> Unit {
        override fun invoke() {
            when (kind) {
                0 -> presenter.view?.setStatePlayButton(state)
                else -> presenter.view?.setStatePlayButton(state)
            }
        }
    }
