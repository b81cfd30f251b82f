/*
 * Handles the menu actions for one replay row. Playback state changes go to PlaybackManager and
 * update the row's read mark. Download actions go through the row's view holder and
 * DownloadManager. Details and listen requests call the lambdas given at construction.
 */
package com.jaltevo.app.vertical

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.download.KebabReplayListener
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.mobile.Replay

class ReplayKebabListener(
    private val replay: Replay,
    private val holder: VerticaleBlockAdapter.ReplayPodcastMediumViewHolder,
    private val onDetails: (Replay, Content?) -> Unit,
    private val item: ReplayGenericVerticaleViewItem,
    private val onListen: (Replay, Content?, List<People>) -> Unit
) : KebabReplayListener {
    override fun changeState(state: Int) {
        // For a guest user nothing happens: neither the stored playback state nor the read mark
        // changes.
        if (Session.isLoggedIn()) {
            PlaybackManager.updatePlaybackState(
                state = state,
                replay = replay,
            )
            holder.markAsRead(state == Playback.State.READ.ordinal)
        }
    }

    override fun download(replay: Replay) {
        holder.clickDownload()
    }

    override fun deleteDownload(replay: Replay) {
        DownloadManager.removeDownload(replay.revoId)
        holder.setStateDownload(null)
    }

    override fun reDownload(replay: Replay) {
        // The state is set before clickDownload runs, so the holder's download already reads
        // RE_DOWNLOADING at click time. If download is null, only the click runs.
        holder.download?.state = DownloadState.RE_DOWNLOADING
        holder.clickDownload()
    }

    override fun goToDetails(replay: Replay) {
        // Uses the replay and content stored in item and ignores the replay argument; listen below
        // does the same.
        onDetails(item.replayGeneric, item.content)
    }

    override fun listen(replay: Replay) {
        onListen(item.replayGeneric, item.content, item.peopleList)
    }
}
