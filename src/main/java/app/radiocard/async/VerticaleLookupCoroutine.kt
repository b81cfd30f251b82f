/*
 * Asks ScheduleManager for the verticale of the given radio's slug.
 */
package app.radiocard.async

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Radio

suspend fun lookupVerticale(radio: Radio) {
    ScheduleManager.getVerticale(radio.slug)
}
