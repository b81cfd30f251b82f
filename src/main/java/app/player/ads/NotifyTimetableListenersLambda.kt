/*
 * Suspend action that calls onTimetableChanged on every timetable listener, passing the changed
 * flag fixed at construction.
 */
package app.player.ads

import com.jaltevo.app.player.goplayer.SwitchTimetable

class NotifyTimetableListenersLambda(private val timetable: SwitchTimetable, private val changed: Boolean) {
    suspend operator fun invoke() {
        timetable.listeners.forEach { it.onTimetableChanged(changed) }
    }
}
