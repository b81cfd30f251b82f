/*
 * Brings the sticky player back into view when playback starts or buffers, then passes the state
 * to the presenter. The presenter step runs even for media where isQect() is true.
 */
package app.coroutines

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainPresenter
import com.jaltevo.app.player.goplayer.isQect

class PlaybackChangeCoroutine(
    private val presenter: MainPresenter,
    private val state: PlaybackStateCompat?
) {
    suspend fun run() {
        if (!presenter.currentMedia.isQect()) {
            val activity = presenter.view as? MainActivity
            val stickyPlayer = activity?.findViewById<StickyPlayerView>(R.id.stickyPlayer)
            // Only INVISIBLE counts as hidden; a GONE or missing view never triggers the reveal.
            val isHidden = activity != null && stickyPlayer != null && stickyPlayer.visibility == View.INVISIBLE
            // A null state, or any state other than buffering or playing, leaves the player
            // hidden.
            if (isHidden && state != null && (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING)) {
                presenter.view?.showStickyPlayer()
            }
        }
        // Runs whether or not the reveal branch ran, and passes the possibly null state through
        // unchanged.
        presenter.handlePlaybackChange(state, presenter.currentMedia)
    }
}
