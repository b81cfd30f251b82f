/*
 * Converts a position into progress against the current media's duration and shows it as the
 * view's secondary progress, only for live media.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.isLive

internal class PlayerSecondaryProgressUpdate(
    private val presenter: PlayerPresenter,
    private val position: Long,
) {
    suspend operator fun invoke() {
        val currentCoverMedia = presenter.musicServiceConnection.curPlayingSong.value
        val duration = currentCoverMedia?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        if (duration != null && currentCoverMedia.isLive()) {
            // Only the progress value is kept, and the formatted time strings are dropped; nothing
            // is drawn when the duration is missing.
            val (secondaryProgress, _, _) = position.toDisplayProgress(duration)
            presenter.view?.setSecondaryProgress(secondaryProgress)
        }
    }
}
