/*
 * Suspends until the network layer returns the Radio for the given switch id.
 */
package app.player.actions

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.network.NetworkManager

internal class GeoBoRadioLambda(private val switchId: String) : suspend () -> Radio {
    override suspend fun invoke(): Radio {
        // Any network failure propagates to whoever awaits this lambda.
        return NetworkManager.geoBoNetwork.getGeoBoFluxRadioFromSwitch(switchId)
    }
}
