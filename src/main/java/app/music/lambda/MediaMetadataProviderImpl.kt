/*
 * Supplies session metadata to the media session connector. During an ad, it returns a copy of the
 * current item with its subtitle and artist replaced by an ad label. Otherwise it returns the
 * stored current item unchanged. For a live item driven by the timetable, it also starts a
 * background refresh that may later replace that item through refreshMetadata.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.isConstrainToLiveEdge
import com.jaltevo.goplayer.other.setIsAdMedia
import com.jaltevo.goplayer.other.shouldUseTimeTableOnPlaying
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import kotlinx.coroutines.launch

class MediaMetadataProviderImpl(private val service: MusicService) : MediaSessionConnector.MediaMetadataProvider {

    override fun getMetadata(player: Player): MediaMetadataCompat {
        // With no current item, an ad falls through to the normal path.
        if (GoPlayer.get().adManager.isPlayingAd()) {
            service.currentPlaying?.let {
                return it.copy().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Publicité")
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Publicité")
                    setIsAdMedia(true)
                }.build()
            }
        }
        val oldMetadata = service.currentPlaying
        oldMetadata?.let {
            // The timetable is reset when the item is not live, or is held to the live edge
            // without using the timetable. In every other case, a refresh is launched.
            if (!service.currentPlayer.isCurrentMediaItemLive() || (it.isConstrainToLiveEdge() && !it.shouldUseTimeTableOnPlaying())) {
                GoPlayer.get().timetable.resetMedia()
            } else {
                // The refresh runs on ioScope, so this call returns the old metadata at once.
                service.currentPlayer.getCurrentLiveOffset().let { currentPosition ->
                    service.ioScope.launch {
                        refreshMetadata(service, it, currentPosition)
                    }
                }
            }
        }
        // When nothing is playing, empty metadata is returned.
        return oldMetadata ?: MediaMetadataCompat.Builder().build()
    }
}
