package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.AllScheduleServer

/**
 * Saves the successful schedule [result] via the shared
 * [com.jaltevo.app.network.repository.AllScheduleRepository].
 *
 * Example:
 * saveScheduleResultJob(result)
 */
suspend fun saveScheduleResultJob(result: NetworkManager.ApiResult<*>?) {
    // Throws ClassCastException for an Error result or a non-AllScheduleServer value, so only pass
    // a Success.
    ScheduleManager.scheduleRepository.saveData((result as NetworkManager.ApiResult.Success<*>).value as AllScheduleServer)
}
