/*
 * Sets up the replay UI only when the activity has a radio, content and replay; otherwise it
 * closes the activity.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity
import kotlinx.coroutines.CoroutineScope

internal class ReplayInitLambda(private val activity: DailyMotionActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // If any one of the three is null, the activity finishes instead of showing a partial UI.
        if (activity.radio != null && activity.content != null && activity.replay != null) {
            activity.initReplayUi()
        } else {
            activity.finish()
        }
    }
}
