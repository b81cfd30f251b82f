/*
 * Requests the event verticale through switchNetwork, using the display info's slug, custom path
 * and query map.
 */
package app.vertical.radio

import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.network.NetworkManager

class EventVerticaleFetcher(
    private val display: VerticaleDisplay,
) {

    /**
     * A null info sends null for all three.
     */
    suspend fun fetch() = NetworkManager.switchNetwork.getEventVerticale(
        display.info?.slug, display.info?.customPath, display.info?.queryMap
    )
}
