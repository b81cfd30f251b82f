/*
 * Suspend action that closes the wrapped activity when it is invoked.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity

internal class DailyMotionFinish(
    private val activity: DailyMotionActivity,
) {
    suspend operator fun invoke() {
        activity.finish()
    }
}
