/*
 * Handles the overflow menu actions for a large replay row. Download actions go back through the
 * row holder. Playback-state changes are saved and then shown as the row's read mark. Opening
 * details and starting playback are forwarded to the two callbacks given at construction, together
 * with the stored content and people. Each action works on the replay stored at construction,
 * except deleteDownload and goToDetails, which use their parameter.
 */
package com.jaltevo.app.detail.program.viewholder

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.download.KebabReplayListener
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.playlist.PlaylistManager

internal class LargeReplayKebabListener(private val replay: Replay,
                               private val holder: LargeSydaZoViewHolder,
                               private val clickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit,
                               private val content: Content,
                               private val peopleOfReplay: List<People>,
                               private val playClickListener: (replay: Replay, content: Content, peopleOfReplay: List<People>) -> Unit
)
    : KebabReplayListener {

    override fun download(replay: Replay) {
        holder.clickDownload()


    }

    override fun reDownload(replay: Replay) {
        holder.download?.let {
            // The state is set before clickDownload, so that call already sees RE_DOWNLOADING.
            // With no download, nothing is marked, but the click still goes through.
            it.state = DownloadState.RE_DOWNLOADING
        }
        holder.clickDownload()
    }

    override fun changeState(state: Int) {
        PlaybackManager.updatePlaybackState(state, replay)

        // Only the READ ordinal counts as learned. Any other state clears the read mark.
        val isLearned = state == Playback.State.READ.ordinal
        holder.markAsRead(isLearned)
    }

    override fun deleteDownload(replay: Replay) {
        // The download is removed by revoId and the replay is dropped from the playlist. The row
        // is then reset to having no download by passing null.
        DownloadManager.removeDownload(replay.revoId)
        PlaylistManager.removeReplay(replay)
        holder.setStateDownload(null)
    }

    override fun goToDetails(replay: Replay) {
        clickListener(replay,content,peopleOfReplay)
    }

    override fun listen(replay: Replay) {
        playClickListener(replay,content,peopleOfReplay)
    }

}
