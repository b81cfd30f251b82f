/*
 * Logs a "to start" analytics event, then defers the back-to-start command until the music service
 * connection is ready.
 */
package app.player.actions

import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class StartTrackingLambda(private val presenter: PlayerPresenter) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Screen,
            SwitchFirebaseAnalytics.Event.Name.ToStart,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        // The event is logged right away, whether or not the connection is ready; only the command
        // waits for whenReady.
        presenter.musicServiceConnection.whenReady { SlugSeparatorTransform.backToStartCommand(this) }
    }
}
