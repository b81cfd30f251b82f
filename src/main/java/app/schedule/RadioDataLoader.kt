/*
 * Returns whatever the radio repository in ScheduleManager loads.
 */
package app.schedule

import com.jaltevo.app.manager.ScheduleManager

class RadioDataLoader {
    suspend fun load() = ScheduleManager.radioRepository.getData()
}
