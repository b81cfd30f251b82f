/*
 * Drives a replay list screen: it loads pages of replays for the selected radio and turns them
 * into list items carrying category, people and saved progress. It also relays playback and
 * download events to the view as per-item updates. Paging, radio and list-type state sit in public
 * fields, and the presenter passes itself to the imported loaders and play action, all launched on
 * a scope built around parentJob. onCreateView starts the flow by binding the download service,
 * recording the list type, resetting paging and launching the loader. onDetachView removes audio
 * observers, cancels parentJob and unbinds.
 */
package com.jaltevo.app.replayList

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment

import app.concurrent.futures.AppUtils

import app.replay.loadReplayListAction
import app.replay.playReplayAction
import app.replay.replayListLoadCoroutine
import app.replay.ReplayListLoader

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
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

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The superclass gets the view only when it is a ReplayListFragment, otherwise null, while this
 * class still keeps the contract view.
 */
class ReplayListPresenter(
    view: ReplayListContract.View?,
    private val localReplayRepository: LocalReplayRepository
) : APlayerPresenter(view as? ReplayListFragment, true, true, true),
    ReplayListContract.Presenter {

    /**
     * Backing store for the overridden view property, so reads and writes here use the
     * ReplayListContract.View type.
     */
    private var contractView: ReplayListContract.View? = view

    override var view: ReplayListContract.View?
        get() = contractView
        set(value) { contractView = value }

    /**
     * Cancelled in onDetachView; every coroutine this class launches goes through scope, which is
     * built from this job.
     */
    private val parentJob = Job()
    val scope = AppUtils.createMainScope(parentJob)
    val repository = ReplayListRepository()

    var currentRadio: Radio? = null
    var selectedRadioIndex: Int = 0
    val radioList = arrayListOf<Radio>()
    var pageNum: Int = 1
    var replayListType: TypeFromReplayList? = null


    /**
     * Only account replay and account download lists are tracked; other types, or a view that is
     * not a Fragment, send nothing, and requireContext throws if the fragment is not attached. An
     * index of -1 or one past the end gives a null radio: with three radios, index 3 tracks no
     * radio, index 1 tracks radioList[1].
     */
    override fun dataLayerTracking(typeFromReplayList: TypeFromReplayList?, selectedRadioIndex: Int) {
        val dataLayerPage = when(typeFromReplayList) {
            is AccountReplayList -> DataLayerPage.Playbacks()
            is AccountDownloadReplayList -> DataLayerPage.Telechargements()
            else -> null
        }
        val dataLayerPageTag = dataLayerPage?.let {
            (view as? Fragment)?.requireContext()?.let { context ->
                DataLayerScreenTag(DataLayerUser(context,
                    when (selectedRadioIndex) {
                        -1 -> null
                        else -> if (selectedRadioIndex <= radioList.lastIndex) radioList[selectedRadioIndex] else null
                    }), dataLayerPage)
            }
        }
        dataLayerPageTag?.let { DataLayerTracking.track(it)}
    }

    override fun onCreateView(replayListType: TypeFromReplayList?, needUpdateUI: Boolean) {
        view?.setLoading()
        (view as? ReplayListFragment)?.let { it.context?.let { ctx -> bindToDownloadService(ctx)} }
        this.replayListType = replayListType
        // A reload shows the first page again, so the next page to ask for is the second.
        pageNum = 1
        scope.launch {
            ReplayListLoader(replayListType, this@ReplayListPresenter, needUpdateUI)
        }
    }

    override fun onClickRadioSelector(selectedRadioIndex: Int) {
        // Reselecting the current radio or an out-of-range index does nothing: with four radios
        // and index 0 selected, choosing 2 redraws rows 0 and 2, sets currentRadio to radioList[2]
        // and reloads, while choosing 4 is ignored. The view is told before selectedRadioIndex is
        // overwritten so it still receives the old index.
        if (selectedRadioIndex != this.selectedRadioIndex && selectedRadioIndex >= 0 && selectedRadioIndex < radioList.size) {
            view?.updateRadioList(this.selectedRadioIndex, selectedRadioIndex)
            this.selectedRadioIndex = selectedRadioIndex
            currentRadio = radioList[selectedRadioIndex]
            view?.setLoading()
            scope.launch {
                loadReplayListAction(this@ReplayListPresenter, selectedRadioIndex)
            }
        }
    }

    override fun onLoadMore() {
        scope.launch {
            replayListLoadCoroutine()
        }
    }

    /**
     * An empty input shows the error state and returns on any page, so stopAdapterLoading below is
     * reached only when replays arrived but none matched a category.
     */
    suspend fun buildReplayViewItems(replayList: List<Replay>, radioItem: Radio, isFirstPage: Boolean) {
        if (replayList.isEmpty()) {
            view?.setError(); return
        }
        val categoryList = ScheduleManager.getContent()
        val peopleList = ScheduleManager.getPeople()
        val localReplayDownloaded = localReplayRepository.getLocalReplay(radioItem.slug)
        // Restore the saved progress of replays that are also stored locally
        val replayIdList = replayList.map { replay ->
            localReplayDownloaded.firstOrNull { it.id == replay.id }?.let { localReplay ->
                replay.savedPosition = localReplay.savedPosition
                replay.savedDate = localReplay.savedDate
                replay.savedThousandage = localReplay.savedThousandage
            }
            replay
        }
        // Each replay is paired with the first category whose replayLocalId equals its programId;
        // replays with no such category are dropped, and people ids missing from peopleList are
        // skipped.
        val sydaZoList = replayIdList.mapNotNull { replayItem ->
            val category = categoryList.values.firstOrNull { it.replayLocalId == replayItem.programId }
            val peopleListId = category?.peopleIdList
            val peopleListCategory = if (category != null && peopleListId != null) peopleListId.mapNotNull { peopleList[it] }
            else emptyList()
            category?.let {
                ReplayViewItem.Medium(replayItem, it, peopleListCategory.getFullName(", "), peopleListCategory)
            }
        }.toMutableList()

        // Saved progress from PlaybackManager is applied after the local copy, so it wins when
        // both exist; the item now playing takes the current playback state.
        sydaZoList.forEach {
            val downloadPlayback = PlaybackManager.getPlayback(it.sydaZo.revoId)
            if (downloadPlayback?.replay != null) {
                it.sydaZo.savedPosition = downloadPlayback.replay.savedPosition
                it.sydaZo.savedThousandage = downloadPlayback.replay.savedThousandage
            }
            if (it.sydaZo.id == currentMedia.mediaId()) {
                it.state = currentState
            }
        }

        // The first page replaces the list; later non-empty pages are appended.
        if (isFirstPage) view?.setSydaZoList(sydaZoList)
        if (!isFirstPage && sydaZoList.isNotEmpty()) view?.addMoreReplayViewItems(sydaZoList)
        if (!isFirstPage && sydaZoList.isEmpty()) view?.stopAdapterLoading()
    }


    override fun onClickCellReplay(replayHistoric: Replay) {
        view?.navigateToDetailSound(replayHistoric, Pair(replayHistoric.programId, false))
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        // The displayed progress is the first value of toDisplayProgress against the current
        // media's duration, cut to an Int.
        val position = mediaPosition.toDisplayProgress(currentMedia.duration()).first.toInt()
        view?.updateItemProgress(position, mediaPosition, currentMedia)
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        view?.updateItemState(playbackStateCompat, currentMedia)
    }

    override fun onClickPlayReplay(replay: Replay, content: Content, peopleList: List<People>) {
        // Clicking the replay that is already loaded only toggles play and pause; any other replay
        // starts a new play action.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replay.id) {
            togglePlayPause()
        } else {
            scope.launch {
                playReplayAction(replay, this@ReplayListPresenter, content, peopleList)
            }
        }
    }

    override fun onClickMoreReplay(replay: Replay, radio: Radio, content: Content, peopleList: List<People>) {
        view?.showKebabMoreDialog(replay, radio, content, peopleList)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    /**
     * Guests are sent to the account screen. For a signed-in user, no download yet starts one,
     * DOWNLOADING cancels it, RE_DOWNLOADING starts it again and any other state does nothing; a
     * null replay or unbound service also does nothing.
     */
    override fun onClickDownload(download: Download?, replay: Replay?) {
        if (Session.isLoggedIn()) {
            if (download == null) {
                (replay)?.let { downloadServiceManager.service?.downloadReplay(it) }
            } else if (download.state == DownloadState.DOWNLOADING) {
                (replay)?.let { downloadServiceManager.service?.cancelDownloadOfReplay(it) }
            } else if (download.state == DownloadState.RE_DOWNLOADING) {
                (replay)?.let { downloadServiceManager.service?.downloadReplay(it) }
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickBack() {
        view?.navigateToBack()
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        // The previous item is reset with a new playback state before the current one is updated,
        // so if both are the same media the current state is what remains.
        previousMedia?.let {
            view?.updateItemState(createPlaybackState(), it)
        }
        view?.updateItemState(currentState, mediaMetadataCompat)
    }

    override fun onDetachView() {
        removeAudioObservers()
        parentJob.cancel()
        (view as? ReplayListFragment)?.let { it.context?.let { ctx -> unbindToDownloadService(ctx)} }
        // The qualified super runs the default from ReplayListContract.Presenter rather than
        // APlayerPresenter's version.
        super<ReplayListContract.Presenter>.onDetachView()
    }
}
