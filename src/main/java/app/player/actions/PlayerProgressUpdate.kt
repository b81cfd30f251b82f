/*
 * Updates the player's progress bar from a playback position and times cover refreshes with the
 * presenter's duration field as an anchor, compared against skipDuration.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.goplayer.other.isConstrainToLiveEdge
import kotlin.time.Duration.Companion.milliseconds

internal class PlayerProgressUpdate(
    private val presenter: PlayerPresenter,
    private val positionMs: Long,
) {
    suspend operator fun invoke() {
        val currentCoverMedia = presenter.musicServiceConnection.curPlayingSong.value
        val duration = currentCoverMedia?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        // Progress is drawn only when the current media has a duration and is not constrained to
        // the live edge.
        if (duration != null && !currentCoverMedia.isConstrainToLiveEdge()) {
            val (progress, formattedCurrent, formattedTotal) = positionMs.toDisplayProgress(duration)
            presenter.view?.setProgress(progress, formattedCurrent, formattedTotal)
        }
        // A matching title clears the anchor, so the next title change starts a fresh interval.
        if (presenter.lastPlayingMedia?.description?.title == currentCoverMedia?.description?.title) presenter.duration = null
        // Same media but a new title: refresh the cover once skipDuration has passed since the last refresh.
        if (presenter.lastPlayingMedia?.description?.title != currentCoverMedia?.description?.title &&
            presenter.lastPlayingMedia?.description?.mediaId == currentCoverMedia?.description?.mediaId
        ) {
            if (presenter.duration == null) {
                // The first position seen after a title change becomes the anchor.
                presenter.duration = positionMs.milliseconds
            }
            // Example: with an anchor of 10 000 ms and a skipDuration of 5 s, position 15 001 ms
            // gives 5 001 ms, which refreshes the cover and moves the anchor to 15 001 ms.
            if (positionMs.milliseconds - (presenter.duration ?: return) > presenter.skipDuration) {
                presenter.currentCoverMedia?.let { presenter.view?.onUpdateCover(it) }
                presenter.duration = positionMs.milliseconds
            }
        }
    }
}
