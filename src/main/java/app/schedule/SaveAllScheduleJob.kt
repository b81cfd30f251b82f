package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.model.AllScheduleServer

/**
 * Saves an [AllScheduleServer] snapshot via the shared
 * [com.jaltevo.app.network.repository.AllScheduleRepository] instance.
 *
 * Example:
 * saveAllScheduleJob(result.value as AllScheduleServer)
 */
suspend fun saveAllScheduleJob(allSchedule: AllScheduleServer) {
    // Writes to the same repository instance that loadScheduleDataJob reads.
    ScheduleManager.scheduleRepository.saveData(allSchedule)
}
