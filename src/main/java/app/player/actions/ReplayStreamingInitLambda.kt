/*
 * Assigns the activity a replay-streaming tagger and then builds the replay UI.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity
import kotlinx.coroutines.CoroutineScope

internal class ReplayStreamingInitLambda(private val activity: DailyMotionActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The tagger is set first so it exists by the time initReplayUi runs.
        activity.tagger = activity.getVideoReplayStreamingTagger()
        activity.initReplayUi()
    }
}
