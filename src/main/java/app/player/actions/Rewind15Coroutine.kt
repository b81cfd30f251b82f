/*
 * Logs a Back15 player screen event to analytics and then sends rewind to the music service's
 * transport controls. The event is always logged first, and playback state is not checked.
 */
package app.player.actions

import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.player.PlayerPresenter

/**
 * Coroutine pour backward 15s
 *
 */
class Rewind15Coroutine(private val presenter: PlayerPresenter) {
    suspend fun run() {
        // Track event
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Screen,
            SwitchFirebaseAnalytics.Event.Name.Back15,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        // REWIND
        presenter.musicServiceConnection.transportControls.rewind()
    }
}
