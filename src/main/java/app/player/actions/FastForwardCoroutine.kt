/*
 * Logs a Next15 player screen event to analytics first, then sends fastForward to the music
 * service's transport controls. It does this whatever is playing, since nothing here checks the
 * playback state.
 */
package app.player.actions

import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.player.PlayerPresenter

/**
 * Coroutine pour forward 15s
 *
 */
class FastForwardCoroutine(private val presenter: PlayerPresenter) {
    suspend fun run() {
        // Track event
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Screen,
            SwitchFirebaseAnalytics.Event.Name.Next15,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        // FASTFORWARD
        presenter.musicServiceConnection.transportControls.fastForward()
    }
}
