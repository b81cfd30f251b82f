/*
 * Switches the media session into ad mode by rebuilding the current playback state with the given
 * state code, keeping its position and speed, then republishing a copy of the current metadata
 * tagged as ad media. When the session has no playback state, nothing is changed.
 */
package app.player.ads

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.player.goplayer.SwitchAdManager
import com.jaltevo.goplayer.other.copy
import com.jaltevo.goplayer.other.setIsAdMedia

suspend fun adMediaSessionJob(
manager: SwitchAdManager,
state: Int
) {
val oldPlaybackState = manager.sessionConnector?.mediaSession?.controller?.playbackState
if (oldPlaybackState != null) {
    val playbackState = PlaybackStateCompat.Builder(oldPlaybackState)
    playbackState.setState(
        state,
        oldPlaybackState.position,
        oldPlaybackState.playbackSpeed
    )
    // Replaces all earlier actions, so only play/pause is offered during the ad.
    playbackState.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
    manager.sessionConnector?.mediaSession?.setPlaybackState(playbackState.build())

    manager.sessionConnector?.mediaSession?.setMetadata(
        manager.currentMetadata?.copy()?.apply {
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Publicité")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Publicité")
            setIsAdMedia(true)
        }?.build()
    )
}
}
