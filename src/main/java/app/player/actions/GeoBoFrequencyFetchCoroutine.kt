/*
 * Requests the GeoBo server list for a frequency after upper-casing it with French locale rules,
 * so "fm" is sent as "FM". Exceptions from the call are not caught here.
 */
package app.player.actions

import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.GeoBoFrequencyServer

import java.util.Locale

class GeoBoFrequencyFetchCoroutine(private val frequency: String) {
        suspend operator fun invoke(): List<GeoBoFrequencyServer> {
            return NetworkManager.geoBoNetwork.getGeoBoFrequencyRadio(frequency.toUpperCase(Locale.FRENCH))
        }
}
