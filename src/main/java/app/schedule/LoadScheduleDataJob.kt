package app.schedule

import com.jaltevo.app.manager.ScheduleManager

/**
 * Reads the stored schedule data from the shared
 * [com.jaltevo.app.network.repository.AllScheduleRepository] and returns it.
 *
 * Example:
 * loadScheduleDataJob()
 */
suspend fun loadScheduleDataJob(): Any? {
    // The result is untyped; callers must check or cast it.
    return ScheduleManager.scheduleRepository.getData()
}
