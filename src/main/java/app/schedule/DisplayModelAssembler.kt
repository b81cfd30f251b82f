/*
 * Picks the one schedule entry of a radio whose span contains now, scanning lazily so mapping
 * stops at the first match. It then joins that entry with its program content, the radio and the
 * hosts into a LiveRadioDisplay. The result is null only when no radio has the slug; schedule,
 * content and people may each be null inside it.
 */
package app.schedule

import com.jaltevo.app.extension.between
import com.jaltevo.app.extension.logd
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.network.model.AllScheduleServer
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

class DisplayModelAssembler(
    private val now: Calendar,
    private val serverSchedules: AllScheduleServer,
    private val slug: String,
    private val contents: List<Content>,
    private val radios: List<Radio>,
    private val peopleList: List<People>
) {
    fun assemble(scope: CoroutineScope): LiveRadioDisplay? = with(scope) {
        logd("--ScheduleManager--", "now = $now")

        // The schedule of this radio that is running right now
        val currentServerSchedule: Schedule? = serverSchedules.allSchedule[slug]
            ?.asSequence()
            ?.map { serverSchedule -> serverSchedule.toMobile() }
            ?.firstOrNull { now.time.between(it.dateStart, it.dateEnd) }

        val content = contents.firstOrNull { it.id == currentServerSchedule?.programId }
        val radio = radios.firstOrNull { it.slug == slug }
        // Host ids without a matching person are dropped, and a missing schedule yields an empty
        // list.
        val peopleListBySchedule = currentServerSchedule?.hostList
            ?.mapNotNull { hostId -> peopleList.firstOrNull { it.id == hostId } } ?: mutableListOf()

        // Falls back to the program's people when the schedule names no host
        val peopleListByContent = peopleListBySchedule.toMutableList().also { finalList ->
            if (finalList.isEmpty()) {
                // Runs only when no host resolved, so schedule hosts always win over the program's
                // people.
                finalList.addAll(
                    content?.peopleIdList?.mapNotNull { id ->
                        peopleList.firstOrNull { it.id == id }
                    } ?: listOf()
                )
            }
        }

        // Duplicates by id keep their first entry, so hosts [3, 3] yield one person; an empty list
        // becomes null.
        radio?.let { mRadio ->
            LiveRadioDisplay(
                currentServerSchedule,
                mRadio,
                content,
                peopleListByContent.distinctBy { o -> o.id }.takeIf { it.isNotEmpty() }
            )
        }
    }
}
