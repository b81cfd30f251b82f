package account

import com.jaltevo.app.account.AccountPresenter
import com.jaltevo.app.manager.ScheduleManager

/**
 * Fills the presenter's contentById and peopleById, in that order, from ScheduleManager's content
 * and people lookups.
 */
suspend fun LoadScheduleCoroutine(loadSchedule: AccountPresenter) {
    val contentSchedule = ScheduleManager.getContent()
    loadSchedule.contentById = contentSchedule
    loadSchedule.peopleById = ScheduleManager.getPeople()
}
