/*
 * Looks up the radio whose slug matches and uses it to choose how the activity sets up playback,
 * or closes the activity when no radio matches.
 */
package app.player.actions

import com.jaltevo.app.extension.isNotNullNorBlank
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.player.DailyMotionActivity

internal class DailyMotionRadioLoader(
    private val activity: DailyMotionActivity,
    private val slug: String,
) {
    suspend operator fun invoke() {
        // firstOrNull leaves radio null when no slug matches, which sends control to the branch
        // that finishes the activity on the main context.
        activity.radio = ScheduleManager.getRadioList().firstOrNull { it.slug == slug }
        when {
            // Branch order sets priority: a non-blank replayId wins over a replay object, which
            // wins over live or web radio.
            activity.replayId.isNotNullNorBlank() && activity.radio != null -> activity.setupReplayIdVideo()
            activity.replay != null && activity.radio != null -> activity.setupReplayVideo(activity.radio!!)
            activity.radio != null -> activity.setupLiveOrWebRadio(activity.radio!!, slug)
            else -> withContextMain { DailyMotionFinish(activity)() }
        }
    }
}
