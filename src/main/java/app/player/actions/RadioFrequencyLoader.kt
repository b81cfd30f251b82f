/*
 * Fills two shared caches in GeoBoRepository for the same three slugs, first from the schedule's
 * radio list, then from per-slug frequency lookups.
 */
package app.player.actions

import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.GeoBo
import com.jaltevo.app.player.GeoBoRepository

/** Caches the live streams of the geo-targeted radios and loads their frequency data. */
internal object RadioFrequencyLoader {
    suspend operator fun invoke() {
        val radios = ScheduleManager.getRadioList()

        for (radio in radios) {
            // Radios with any other slug are skipped, and a slug absent from the list gets no geo
            // cache entry.
            if (radio.slug == "rtl" || radio.slug == "rtl2" || radio.slug == "fun_radio") {
                GeoBoRepository.geoBoCache[radio.slug] = GeoBo(radio.audioLive, radio.title)
            }
        }

        // Each fetch finishes before the next starts, and runs even when its slug got no geo cache
        // entry.
        val rtlFrequency = GeoBoRepository.getFrequencyData("rtl")
        GeoBoRepository.frequencyCache["rtl"] = rtlFrequency

        val rtl2Frequency = GeoBoRepository.getFrequencyData("rtl2")
        GeoBoRepository.frequencyCache["rtl2"] = rtl2Frequency

        val funFrequency = GeoBoRepository.getFrequencyData("fun_radio")
        GeoBoRepository.frequencyCache["fun_radio"] = funFrequency
    }
}
