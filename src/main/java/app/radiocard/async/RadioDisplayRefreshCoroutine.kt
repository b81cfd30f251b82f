/*
 * Asks ScheduleManager for the verticale that matches the slug of the display's radio.
 */
package app.radiocard.async

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.LiveRadioDisplay

suspend fun refreshRadioDisplay(display: LiveRadioDisplay) {
    ScheduleManager.getVerticale(display.radio.slug)
}
