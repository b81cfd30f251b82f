/*
 * Sets the activity's tagger first, then builds the radio UI only when a name is given, returning
 * null otherwise.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity

internal class DailyMotionRadioUiInit(
    private val activity: DailyMotionActivity,
    private val name: String?,
) {
    suspend operator fun invoke(): Unit? {
        activity.tagger = activity.streamingTagger()
        return name?.let { activity.initRadioUi(it) }
    }
}
