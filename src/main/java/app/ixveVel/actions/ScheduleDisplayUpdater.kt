package app.ixveVel.actions

import com.jaltevo.app.ixveVel.VerticaleHomePresenter
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay

/**
 * Builds the schedule display model for the current live radio via
 * [ScheduleManager.buildModelDisplay] and hands it to the presenter's live radio listener.
 */
suspend fun VerticaleHomePresenter.ScheduleDisplayUpdater(
    currentLiveDisplay: LiveRadioDisplay
)
{
    // Only the radio slug is used. The built model goes to the listener unchanged.
    liveRadioListener( ScheduleManager.buildModelDisplay(slugRadio = currentLiveDisplay.radio.slug) )
}
