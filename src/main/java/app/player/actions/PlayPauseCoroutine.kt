/*
 * Toggles playback from the music service's current playback state. Playing leads to pause and
 * paused leads to play, and each of these two logs a matching analytics event before sending its
 * command. Any other state sends play and logs nothing.
 */
package app.player.actions

import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.player.PlayerPresenter

/**
 * Coroutine pour play et pause
 *
 */
class PlayPauseCoroutine(private val presenter: PlayerPresenter) {
    suspend fun run() {
        // The value can be null. In that case pbState is null, neither comparison matches, and the
        // else branch sends play.
        val curNode = presenter.musicServiceConnection.playbackState.value
        val pbState = curNode?.state
        if (pbState == PlaybackStateCompat.STATE_PLAYING) {
            // Track event
            SwitchFirebaseAnalytics.trackEvent(
                SwitchFirebaseAnalytics.Event.Action.Screen,
                SwitchFirebaseAnalytics.Event.Name.Pause,
                SwitchFirebaseAnalytics.Event.Category.Player
            )
            presenter.musicServiceConnection.transportControls.pause()
        } else if (pbState == PlaybackStateCompat.STATE_PAUSED) {
            // Track event
            SwitchFirebaseAnalytics.trackEvent(
                SwitchFirebaseAnalytics.Event.Action.Screen,
                SwitchFirebaseAnalytics.Event.Name.Play,
                SwitchFirebaseAnalytics.Event.Category.Player
            )
            presenter.musicServiceConnection.transportControls.play()
        } else {
            presenter.musicServiceConnection.transportControls.play()
        }
    }
}
