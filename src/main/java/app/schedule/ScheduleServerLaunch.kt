/*
 * Starts saving a full schedule set in a new coroutine of the given scope and returns its Job
 * without waiting.
 */
package app.schedule

import com.jaltevo.app.network.model.AllScheduleServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduleServerLaunch(
    private val server: AllScheduleServer
) {
    operator fun invoke(scope: CoroutineScope): Job = scope.launch {
        saveAllScheduleJob(server)
    }
}
