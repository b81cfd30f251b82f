/*
 * Routes the kebab-menu actions of one small replay row to the row's callbacks, to its view holder
 * and to the download, playlist and playback managers. Listen and details actions forward to the
 * two callbacks with the stored content and people. Download actions go through the holder's
 * clickDownload. Deleting and state changes also update the holder's download state or read label.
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

class SmallSydaZoKebabListener(
    private val replay: Replay,
    private val holder: SmallSydaZoViewHolder,
    private val clickListener: ((Replay, Content, List<People>) -> Unit),
    private val content: Content,
    private val peopleOfReplay: List<People>,
    private val playClickListener: ((Replay, Content, List<People>) -> Unit)
) : KebabReplayListener {

    override fun listen(replay: Replay) {
        playClickListener(replay, content, peopleOfReplay)
    }

    override fun goToDetails(replay: Replay) {
        clickListener(replay, content, peopleOfReplay)
    }

    override fun download(replay: Replay) {
        holder.clickDownload()
    }

    override fun deleteDownload(replay: Replay) {
        DownloadManager.removeDownload(replay.revoId)
        PlaylistManager.removeReplay(replay)
        // null is the same value bind passes when DownloadManager has no entry for the replay.
        holder.setStateDownload(null)
    }

    /**
     * Uses the replay given at construction, not a parameter; only a state equal to
     * Playback.State.READ.ordinal marks the row read, and any other value unmarks it.
     */
    override fun changeState(state: Int) {
        PlaybackManager.updatePlaybackState(state, replay)
        val playbackRead = state == Playback.State.READ.ordinal
        holder.markAsRead(playbackRead)
    }

    override fun reDownload(replay: Replay) {
        // The state is set before the click so it is in place when clickDownload runs; with no
        // current download the safe call skips the assignment, but the click still happens.
        holder.download?.state = DownloadState.RE_DOWNLOADING
        holder.clickDownload()
    }
}
