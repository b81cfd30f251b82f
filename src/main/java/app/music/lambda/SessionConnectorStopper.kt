/*
 * Lets startPreroll pass stopSessionConnector to the ad manager as a callback.
 */
package app.music.lambda

import com.jaltevo.goplayer.exoplayer.MusicService

class SessionConnectorStopper(val service: MusicService) : () -> Unit {
    override fun invoke() = service.stopSessionConnector()
}
