package app.schedule

import com.jaltevo.app.manager.ScheduleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Starts both requests in parallel, then awaits them in order before merging.
suspend fun CoroutineScope.loadScheduleData(): Boolean {
    val baseDeferred = async {  RadioDataLoader().load() }
    val scheduleDeferred = async { fetchScheduleData()}

    return with(ScheduleManager) {
        // Merging waits for both results; the returned Boolean is whatever handleBaseData reports.
        handleBaseData(baseDeferred.await(), scheduleDeferred.await())
    }
}
