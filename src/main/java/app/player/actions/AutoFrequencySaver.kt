/*
 * Stores "AUTO" as the radio's selected frequency under its slug, then refreshes the player media
 * for that radio.
 */
package app.player.actions

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.GeoBoRepository

internal class AutoFrequencySaver(private val radio: Radio) {
    suspend operator fun invoke() {
        GeoBoRepository.preferenceManager.saveJsonSelectedFrequency(this.radio.slug, "AUTO")
        GeoBoRepository.updatePlayerMedia(this.radio, null, null)
    }

}
