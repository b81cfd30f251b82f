/*
 * Suspends on the schedule repository's getData and returns its result unchanged.
 */
package app.schedule

import com.jaltevo.app.manager.ScheduleManager

internal suspend fun fetchScheduleData() = ScheduleManager.scheduleRepository.getData()
