/*
 * Saves replay playback progress to PlaybackManager when this presenter is the main one and the
 * metadata is a replay.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

import kotlinx.coroutines.delay

class SaveReplayProgress(val presenter: APlayerPresenter, val skipDelay: Boolean, val metadata: MediaMetadataCompat) : suspend  () -> Unit {
    override suspend fun invoke() {
        // Progress is read before the delay
        val progress = presenter.currentProgress

        // With skipDelay false, waits 300 ms before checking state, yet still saves the progress
        // read beforehand.
        if (!skipDelay) {
            delay(300)
        }

        // We must be sure that this presenter is the main presenter
        if (presenter.isMainPresenter) {
            val isReplay = metadata.isReplay()
            if (isReplay) {
                // Always false when skipDelay is true, so the paused or stopped check only decides
                // the save after the delay.
                val stateIsStopped = !skipDelay && (presenter.currentState?.state == PlaybackStateCompat.STATE_PAUSED || presenter.currentState?.state == PlaybackStateCompat.STATE_STOPPED)
                val mediaId = metadata.mediaId()
                // Example: with skipDelay false and state PLAYING, nothing is saved, while
                // skipDelay true saves whenever a mediaId exists.
                if ((skipDelay || stateIsStopped) && mediaId != null) {
                    PlaybackManager.addOrUpdate(mediaId, progress)
                }
            }
        }
    }
}
