/*
 * Returns whatever switchNetwork's getWebRadio gives for the station, with no safeApiCall
 * wrapping.
 */
package app.player.actions

import com.jaltevo.app.network.NetworkManager

class WebRadioFetchCoroutine(private val station: String) {
    suspend fun run() = NetworkManager.switchNetwork.getWebRadio(station)
}
