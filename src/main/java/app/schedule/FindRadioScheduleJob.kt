package app.schedule

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.AllScheduleServer

/**
 * Finds the schedule entry that starts when the live radio's current schedule ends, together with
 * its distinct hosts and its program, or returns null when one of them is missing.
 */
fun findRadioScheduleJob(
    contents: List<Content>,
    schedule: NetworkManager.ApiResult<*>?,
    peoples: List<People>,
    scheduleId: String,
    liveRadioDisplay: LiveRadioDisplay?
): Triple<Schedule, List<People>, Content>? {
    // An empty input or a failed schedule result returns null.
    if (contents.isNotEmpty() && schedule is NetworkManager.ApiResult.Success && peoples.isNotEmpty()) {
        // Throws ClassCastException if the success value is not an AllScheduleServer.
        val allSchedule = (schedule.value as AllScheduleServer).allSchedule

        val todaySchedule = allSchedule[scheduleId]?.map {
            it.toMobile()
        }?.firstOrNull {
            // With no live radio or schedule, this compares against null and can only match a null
            // dateStart.
            it.dateStart == liveRadioDisplay?.schedule?.dateEnd
        }

        val program = contents.firstOrNull {
            it.id == todaySchedule?.programId
        }


        // Host ids with no matching person become null and are dropped below.
        val hostList = todaySchedule?.hostList?.map { host ->
            peoples.firstOrNull {
                it.id == host
            }
        } ?: emptyList()

        val flattenHost = arrayOf(hostList.toTypedArray()).flatten().filterNotNull()
        // Keeps the first person for each id, in host order.
        val distinctHostsMap = flattenHost.distinctBy { it.id }

        if (todaySchedule != null && program != null) {
            return Triple(todaySchedule, distinctHostsMap, program)
        }
    }
    return null
}
