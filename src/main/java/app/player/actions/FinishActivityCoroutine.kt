/*
 * Finishes the Dailymotion activity when invoked; it holds no other state.
 */
package app.player.actions

import com.jaltevo.app.player.DailyMotionActivity

/** Closes the Dailymotion screen. */
class FinishActivityCoroutine(val activity: DailyMotionActivity) {

    operator fun invoke() {
        activity.finish()
    }
}
