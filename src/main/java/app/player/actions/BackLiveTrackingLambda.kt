/*
 * Records a "back to live" analytics event for the player screen, then tells the presenter's
 * transport controls to play and seek to a fixed position.
 */
package app.player.actions

import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class BackLiveTrackingLambda(private val presenter: PlayerPresenter) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Screen,
            SwitchFirebaseAnalytics.Event.Name.BackLive,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        // Both calls are skipped when transportControls is null; play is issued before the seek.
        presenter.transportControls?.play()
        presenter.transportControls?.seekTo(Long.MIN_VALUE + 1)
    }
}
