package app.schedule

import com.jaltevo.app.manager.ScheduleManager

/**
 * Loads the radio through [ScheduleManager.getRadio] and returns its result.
 *
 * Example:
 * return loadRadioJob()
 */
suspend fun loadRadioJob(): Any? {
    // The result is passed on untyped, so callers must cast it.
    return ScheduleManager.getRadio()
}
