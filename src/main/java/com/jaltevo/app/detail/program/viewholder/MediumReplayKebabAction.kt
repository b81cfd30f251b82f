/*
 * Carries out the kebab menu actions for one medium replay row. Download actions go through the
 * row's holder. A read-state change updates PlaybackManager and the row's read mark. Deleting
 * drops both the download and the playlist entry, then clears the row's download state. Details
 * and listen go to the listeners the row was built with, along with its content and people.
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

/**
 * Menu actions for a medium replay row, as the medium holder's own menu handles them: each goes
 * through the holder so the row shows the result without a rebind.
 */
internal class MediumReplayKebabAction(
    private val replay: Replay,
    private val holder: MediumSydaZoViewHolder,
    private val clickListener: (Replay, Content, List<People>) -> Unit,
    private val content: Content,
    private val peopleOfReplay: List<People>,
    private val playClickListener: (Replay, Content, List<People>) -> Unit
) : KebabReplayListener {

    override fun download(replay: Replay) {
        holder.clickDownload()
    }

    override fun reDownload(replay: Replay) {
        // The state is set first, so the download is already in RE_DOWNLOADING when clickDownload
        // runs; if the holder has no download, only the click happens.
        holder.download?.state = DownloadState.RE_DOWNLOADING
        holder.clickDownload()
    }

    override fun changeState(state: Int) {
        PlaybackManager.updatePlaybackState(state, replay)
        // The row is marked read only when state equals the READ ordinal; any other state clears
        // the mark.
        holder.markAsRead(state == Playback.State.READ.ordinal)
    }

    override fun deleteDownload(replay: Replay) {
        DownloadManager.removeDownload(replay.revoId)
        PlaylistManager.removeReplay(replay)
        holder.setStateDownload(null)
    }

    override fun goToDetails(replay: Replay) {
        clickListener(replay, content, peopleOfReplay)
    }

    override fun listen(replay: Replay) {
        playClickListener(replay, content, peopleOfReplay)
    }
}
