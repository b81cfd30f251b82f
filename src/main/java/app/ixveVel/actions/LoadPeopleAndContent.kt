/*
 * Refreshes the presenter's people and content maps from the schedule manager.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager

suspend fun loadPeopleAndContent(presenter: VerticaleHomePresenter) {
    // buildThematicBlockItems reads these two maps.
    presenter.peopleMap = ScheduleManager.getPeople()
    presenter.contentMap = ScheduleManager.getContent()
}
