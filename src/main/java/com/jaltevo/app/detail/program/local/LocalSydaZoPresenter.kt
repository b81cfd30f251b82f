/*
 * Presenter for a list of locally stored replays that also acts as a player presenter and download
 * listener. onCreateView stores the content, subscribes to DownloadManager, binds the download
 * service and loads the replays from the repository inside a coroutine, turning them into view
 * items that carry saved playback positions. Click handlers route to analytics, navigation, the
 * download service or playback. Playback and download callbacks then push row-level updates to the
 * view. onDetachView undoes the subscriptions and cancels the coroutine job, so it must pair with
 * onCreateView.
 */
package com.jaltevo.app.detail.program.local

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import app.concurrent.futures.AppUtils

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadListener
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocalSydaZoPresenter(
    override var view: LocalReplayContract.View?,
    val repository: LocalReplayRepository
) : APlayerPresenter((view as? LocalSydaZoSubFragment), true, true, true),
    LocalReplayContract.Presenter, DownloadListener {

    /**
     * Assigned only in onCreateView when both arguments are non-null; onClickCellReplay reads it,
     * so calling that first throws UninitializedPropertyAccessException.
     */
    private lateinit var content: Content
    val localList: ArrayList<ReplayViewItem> = arrayListOf()
    /**
     * Parent of the scope below; cancelling it in onDetachView also cancels a replay load still
     * running from onCreateView.
     */
    private val job: CompletableJob = Job()
    private val scope: CoroutineScope = AppUtils.createMainScope(job)

    /**
     * Maps each replay to a Small, Medium or Large item by content.replayFormat, with any other
     * format falling back to Small. It then overwrites each item's saved position and thousandage
     * with the values PlaybackManager holds for its revoId.
     */
    suspend fun buildReplayViewItem(
        content: Content,
        radio: Radio,
        list: List<Replay>
    ): List<ReplayViewItem> {
        val people = ScheduleManager.getPeople()
        return list
            .map { replay ->
                val peopleOfReplay = content.peopleIdList.mapNotNull { people[it] }
                val peopleStr = peopleOfReplay.getFullName(" , ")
                when (content.replayFormat) {
                    Content.ReplayFormat.Small -> ReplayViewItem.Small(replay, content, peopleOfReplay)
                    Content.ReplayFormat.Medium -> ReplayViewItem.Medium(
                        replay,
                        content,
                        peopleStr,
                        peopleOfReplay
                    )
                    // Uses the content's own color when set, otherwise the radio's background
                    // color.
                    Content.ReplayFormat.Large -> ReplayViewItem.Large(
                        replay,
                        content,
                        peopleStr,
                        peopleOfReplay,
                        content.color ?: radio.backgroundColor
                    )
                    else -> ReplayViewItem.Small(replay, content, peopleOfReplay)
                }
            }
            .toMutableList()
            .apply {
                // Items with no stored playback keep the positions they already had.
                forEach {
                    PlaybackManager
                        .getPlayback(it.sydaZo.revoId)
                        ?.replay
                        ?.let { replay ->
                            it.sydaZo.savedPosition = replay.savedPosition
                            it.sydaZo.savedThousandage = replay.savedThousandage
                        }
                }
            }
    }

    override fun onClickOrder() {
    }

    override fun onClickCellReplay(replayCellClicked: Replay) {
        logd(
            "--LocalReplayPresenter--",
            "ReplayCellClicked = $replayCellClicked"
        )
        val action = when (content.type) {
            Content.Type.Program -> SwitchFirebaseAnalytics.Event.Action.Program
            Content.Type.Podcast -> SwitchFirebaseAnalytics.Event.Action.Podcasts
            Content.Type.Playlist -> SwitchFirebaseAnalytics.Event.Action.Playlist
        }
        SwitchFirebaseAnalytics.trackEvent(
            action,
            SwitchFirebaseAnalytics.Event.Name.CardReplay,
            SwitchFirebaseAnalytics.Event.Category.Content
        )
        // The pair passes the content id together with true to the detail screen.
        view?.navigateToDetailSound(replayCellClicked, content, content.id to true)
    }

    /**
     * Without a login, only account navigation happens. A null download starts one, DOWNLOADING
     * cancels it, and RE_DOWNLOADING starts it again. Any other state, a null replay or a missing
     * service does nothing.
     */
    override fun onClickDownload(download: Download?, replay: Replay?) {
        if (Session.isLoggedIn()) {
            when {
                download == null -> replay?.let { downloadServiceManager.service?.downloadReplay(it) }
                download.state == DownloadState.DOWNLOADING -> replay?.let {
                    downloadServiceManager.service?.cancelDownloadOfReplay(
                        it
                    )
                }
                download.state == DownloadState.RE_DOWNLOADING -> replay?.let {
                    downloadServiceManager.service?.downloadReplay(
                        it
                    )
                }
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickMoreReplay(
        replayMoreClicked: Replay,
        radio: Radio,
        content: Content,
        peopleOfReplay: List<People>
    ) {
        view?.showMoreReplayKebabDialog(replayMoreClicked, radio, content, peopleOfReplay)
    }


    override fun onClickPlayReplay(
        replayPlayClicked: Replay,
        content: Content,
        peopleOfReplay: List<People>
    ) {
        // Clicking the replay that is already the current media only toggles play/pause; any other
        // replay starts playback and opens the player.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replayPlayClicked.id) {
            togglePlayPause()
        } else {
            playReplay(replayPlayClicked, content, peopleOfReplay)
            view?.showPlayer()
        }
    }


    override fun onCreateView(content: Content?, radio: Radio?) {
        // If either argument is null nothing is set up, and content stays uninitialized.
        if (content != null && radio != null) {
            this.content = content
            DownloadManager.addListener(this)
            (view as? LocalSydaZoSubFragment)?.context?.let { bindToDownloadService(it) }
            scope.launch {
                // Local replays, newest first
                val replays = repository.getReplays(content.id).toMutableList().apply {
                    // Sorted by release time, newest first; for example, times 100, 300 and 200
                    // become 300, 200, 100.
                    sortByDescending { it.releaseDate.time }
                }
                // Cleared before refilling so that repeated loads don't duplicate rows.
                localList.clear()
                localList.addAll(buildReplayViewItem(content, radio, replays))
                view?.setSydaZoList(localList)
            }
        }
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        // The row of the previously playing media is redrawn with a newly created playback state
        // before the new current item gets the live state.
        previousMedia?.let { view?.updateItemState(createPlaybackState(), it) }
        view?.updateItemState(currentState, mediaMetadataCompat)
    }

    override fun onDetachView() {
        removeAudioObservers()
        job.cancel()
        (view as? LocalSydaZoSubFragment)?.context?.let { unbindToDownloadService(it) }
        DownloadManager.removeListener(this)
        // The explicit super qualifier selects LocalReplayContract.Presenter's onDetachView, as
        // Kotlin requires when more than one supertype supplies that member.
        super<LocalReplayContract.Presenter>.onDetachView()
    }

    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadRemoved(replayRevoId: String) {
        view?.updateRemovedItemDownload(replayRevoId)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        // Only the first value of the display-progress pair is sent, as an Int, along with the raw
        // position.
        val position = mediaPosition.toDisplayProgress(currentMedia.duration()).first.toInt()
        view?.updateItemProgress(position, mediaPosition, currentMedia)
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        view?.updateItemState(playbackStateCompat, currentMedia)
    }

}
