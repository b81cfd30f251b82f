/*
 * Saves auto frequency data for rtl2 and fun_radio when the first flag is 0, skipping radios with
 * a user-selected frequency.
 */
package app.coroutines

import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.player.GeoBoRepository

suspend fun selectDefaultRadioFrequency(
    flags: IntArray,
    activity: MainActivity
) {
    // An empty array or any other first value skips all saving.
    if (flags.isNotEmpty() && flags[0] == 0) {
        // Auto frequency is only saved for radios without a user-selected frequency
        var rtl2 = ScheduleManager.getRadio("rtl2")
        rtl2?.let {
            // Clearing the local reference makes the following let a no-op for this radio.
            if (activity.preferences.getJsonSelectedFrequency(it.slug) != null) {
                rtl2 = null
            }
            rtl2?.let { r -> GeoBoRepository.saveAutoFrequencyData(r) }
        }

        var fr = ScheduleManager.getRadio("fun_radio")
        fr?.let {
            if (activity.preferences.getJsonSelectedFrequency(it.slug) != null) {
                fr = null
            }
            fr?.let { r -> GeoBoRepository.saveAutoFrequencyData(r) }
        }
    }
}
