/*
 * Asks the schedule for the display's radio and passes the result to the view's live update.
 */
package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay

/**
 * The schedule is looked up by the radio slug.
 */
suspend fun liveRadioUpdate(display: LiveRadioDisplay, presenter: VerticaleHomePresenter) {
    val current = ScheduleManager.nextSchedule(display.radio.slug)
    // With no attached view, the result is dropped.
    presenter.view?.updateLive(display, current)
}
