/*
 * Starts a pre-roll ad before an entry plays, pausing the player and giving the ad manager a
 * stopper and an AdPlaybackCompletion that replays the queue afterwards.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer

suspend fun startPreroll(metadata: MediaMetadataCompat?, service: MusicService, children: List<MediaMetadataCompat>, autoPlayItemStartPosition: Long) {
    // With null metadata nothing happens.
    metadata?.let {
        // Speed is reset to normal and the ad flag set before handing over.
        service.currentPlayer.setPlaybackSpeed(1.0f)
        GoPlayer.get().adManager.setPlayingAd(true)
        // pause if player is playing the current entry
        if (service.currentPlayer.playWhenReady) {
            service.currentPlayer.playWhenReady = false
        }
        GoPlayer.get().adManager.onPreroll(
            it,
           service.currentPlayer,
            service.mediaSessionConnector,
            service.musicPlaybackPreparer,
            SessionConnectorStopper(service),
            AdPlaybackCompletion(service, children, it, autoPlayItemStartPosition)
        )
    }
}
