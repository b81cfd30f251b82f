/*
 * Stores the chosen GeoBoSaved as JSON under the radio's slug, then updates the player media with
 * its name and audio url.
 */
package app.player.actions

import com.jaltevo.app.mobile.GeoBoSaved
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.player.GeoBoRepository
import kotlinx.serialization.SerializationException

class SaveSelectedRadioLambda(private val radio: Radio, private val saved: GeoBoSaved?) {
    suspend fun run() {
        GeoBoRepository.preferenceManager.saveJsonSelectedFrequency(radio.slug, try {
            // A null saved value or a serialization failure stores null.
            saved?.let { NetworkManager.json.encodeToString(GeoBoSaved.serializer(), saved) }
        } catch (e: SerializationException) {
            null
        })

        val geoBo = saved?.geoBo
        GeoBoRepository.updatePlayerMedia(radio, geoBo?.name, geoBo?.audioUrl)
    }
}
