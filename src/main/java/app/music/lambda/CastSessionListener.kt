/*
 * Moves playback between the service's cast player and its local exoplayer as cast sessions start
 * and end, and records whether a device is connected in the pairing settings.
 */
package app.music.lambda

import androidx.mediarouter.media.MediaRouter
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener

class CastSessionListener(private val service: MusicService) : SessionAvailabilityListener {

    override fun onCastSessionAvailable() {
        GoPlayer.get().pairing.isDeviceConnected = true
        // If the service has no cast player, only the pairing flag changes and playback stays on
        // the current player.
        service.castPlayer?.let {
            service.switchPlayer(
                previousPlayer = service.currentPlayer,
                newPlayer = it
            )
            MediaRouter.getInstance(service).setMediaSessionCompat(service.mediaSession)
        }
    }

    override fun onCastSessionUnavailable() {
        GoPlayer.get().pairing.isDeviceConnected = false
        service.switchPlayer(
            previousPlayer = service.currentPlayer,
            newPlayer = service.exoplayer
        )
    }

}
