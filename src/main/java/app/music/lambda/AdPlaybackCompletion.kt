/*
 * Resumes the queued entry after a pre-roll ad; startPreroll hands it to the ad manager as the
 * callback, with the queue, entry and fallback start position.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer

class AdPlaybackCompletion(
    val service: MusicService,
    val children: List<MediaMetadataCompat>,
    val metadata: MediaMetadataCompat,
    val autoPlayItemStartPosition: Long) :
    (Boolean, Long?) -> Unit {

    override fun invoke(isEnded: Boolean, startPosition: Long?) {
        // If the ad did not end, the ad flag is cleared and the session connector reconnected
        // before the queue plays again.
        if (!isEnded) {
            GoPlayer.get().adManager.setPlayingAd(false)
            service.reconnectSessionConnector()

            GoPlayer.get().trackingManager.shouldIgnorePauseBeforeNewMedia = true
        }
        // A null startPosition falls back to the stored one.
        val position = startPosition ?: autoPlayItemStartPosition

        // The queue is rebuilt around this entry and plays, as after the item-change pre-roll
        // (AdPlaybackStateHandler).
        service.playQueue(playlist = children, playingItem = metadata, playWhenReady = true, playbackStartPositionMs = position, forceFlag = false)

        if (isEnded) service.musicPlayerEventListener.canStopAd()

        service.musicNotificationManager.showNotification(service.currentPlayer)
    }
}
