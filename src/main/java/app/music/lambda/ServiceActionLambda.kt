/*
 * Runs one of four service actions chosen by a type code: making a cast player, reloading the
 * playing entry from its local file, refreshing session metadata and position, or seeking a live
 * item. Only type 0 returns a value.
 */
package app.music.lambda

import android.util.Log
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.gms.cast.framework.CastContext

class ServiceActionLambda(val service: MusicService, val actionType: Int) : () -> Any? {
    // 0 -> cast player creator
    // 1 -> local file update
    // 2 -> force metadata update
    // else -> seek to the corrected live position

    override fun invoke(): Any? {
        return  when (actionType) {
            0 -> {
                var castPlayer: CastPlayer? = null
                // Without Cast support, getting the shared CastContext throws; the exception is
                // logged and null returned, so callers must handle a missing cast player.
                try {
                    val castContext = CastContext.getSharedInstance(service)
                    castPlayer = CastPlayer(castContext).apply {
                        // The session listener and the service's event listener are attached
                        // before the player is returned.
                        setSessionAvailabilityListener(CastSessionListener(service))
                        addListener(service.musicPlayerEventListener)
                    }
                } catch (e: Exception) {
                    Log.i(
                        "--MusicService--",
                        "Cast is not available on this device. " +
                                "Exception thrown when attempting to obtain " +
                                "CastContext. " + e.message
                    )
                }
                castPlayer
            }
            else -> performAction()
        }
    }
    private fun performAction() {
        when (actionType) {
            1 -> {
                service.currentPlaying?.let {
                    // Only acts when the playing entry's URI, as a string, equals its stored local
                    // file path.
                    if (service.currentPlaying?.description?.mediaUri?.toString() == service.currentPlaying?.getString("com.jaltevo.goplayer.media.file.path.key")) {
                        service.currentPlaying?.description?.mediaId?.let { mediaId ->
                            service.updateLocaleFile(mediaId = mediaId, isAd = false, playAfterUpdate = true)
                        }
                    }
                }
            }

            2 -> {
                service.mediaSessionConnector.invalidateMediaSessionMetadata()

                service.currentPlayer.handlePlaybackPosition()
            }

            else -> {
                // For live items the offset is the real position minus the timetable's corrected
                // one, otherwise 0. Example: real 9000, corrected 12000 gives -3000, which the
                // seek clamps to 0.
                val timeOfset = if (service.currentPlayer.isCurrentMediaItemLive) service.currentPlayer.realCurrentPosition - GoPlayer.get().timetable.getCorrectedPosition(
                    service.currentPlayer
                ) else 0L
                service.currentPlayer.seekTo(if (timeOfset < 0) 0L else timeOfset)
            }
        }
    }
}
