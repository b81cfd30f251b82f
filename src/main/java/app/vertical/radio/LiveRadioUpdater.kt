/*
 * Looks up the next schedule for the display's radio slug and passes both to the view's live
 * update; it is skipped when there is no view.
 */
package app.vertical.radio

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.vertical.VerticaleRadioPresenter

internal suspend fun VerticaleRadioPresenter.LiveRadioUpdater(display: LiveRadioDisplay) {
    val liveShow = ScheduleManager.nextSchedule(display.radio.slug)
    view?.updateLive(display, liveShow)
}
