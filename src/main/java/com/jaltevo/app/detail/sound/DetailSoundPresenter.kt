/*
 * Drives the detail screen of one replay of a programme. onCreateView reads the navigation
 * argument and either loads the given replay at once or starts a lookup coroutine. loadReplay then
 * stores the replay and its parent content, sends analytics and starts DetailSoundLoader. Clicks
 * from the view become navigation calls, play or pause toggles, download service requests and
 * analytics events. Player callbacks from APlayerPresenter and DownloadListener callbacks keep the
 * header play button, replay rows and download badges in step. onCreateView registers the download
 * listener and service binding, and onDetachView cancels both jobs and undoes them, so the two
 * calls come as a pair.
 */
package com.jaltevo.app.detail.sound

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment

import app.concurrent.futures.AppUtils

import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.detail.program.about.RelatedContentRepository
import com.jaltevo.app.detail.sound.DetailSoundFragment.FromNavigationDetailSound
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadListener
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.utils.getRadioName
import app.replay.menu.DetailSoundLoader
import app.replay.menu.FollowClickContinuation
import app.replay.menu.NavigateReplayVideoContinuation
import app.replay.menu.PlayReplayVideoContinuation
import app.replay.menu.ProgramMatchCoroutine
import app.replay.menu.ReplayLookupCoroutine
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view reaches the superclass only when it is a DetailSoundFragment; any other view
 * implementation gives it null.
 */
class DetailSoundPresenter(
        override var view: DetailSoundContract.View?,
        val localRepository: LocalReplayRepository) : APlayerPresenter(view as? DetailSoundFragment,
        true, true, true), DetailSoundContract.Presenter, DownloadListener {

    val repository = DetailSoundRepository()
    val relatedContentRepository = RelatedContentRepository()

    /**
     * Filled by loadReplay and the loader. playCurrentReplay starts playback only when radio,
     * content, audioReplay and peopleList are all non-null.
     */
    var audioReplay: Replay? = null
    var videoReplay: Replay? = null
    var content: Content? = null
    var radio: Radio? = null
    var peopleList: List<People>? = null

    /**
     * Stored in onCreateView and sent as the page origin in loadReplay's data layer event, falling
     * back to an empty string when null.
     */
    private var navigationOrigin: String? = null

    /**
     * Separate parent jobs for the main scope and the IO scope; cancelling them in onDetachView
     * cancels every coroutine launched through scope or ioScope.
     */
    private val job = Job()
    private val ioJob = Job()

    private var programInformation: DetailSoundContract.DetailSoundProgramInformation? = null

    private val scope = AppUtils.createMainScope(job)
    val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    /**
     * Set from the navigation argument in onCreateView; onClickButtonProgram does nothing while it
     * is null.
     */
    override var detailSoundProgramInformation: DetailSoundContract.DetailSoundProgramInformation?
        get() {
            return programInformation
        }
        set(value) {
            programInformation = value
        }

    override fun onClickBack() {
        view?.navigateToBack()
    }

    /**
     * Navigation waits for radio to be known, but the click is tracked either way.
     */
    override fun onClickContent(content: Content, peopleList: List<People>) {
        radio?.let {
            view?.navigateToDetailProgram(content, peopleList.map { it.id }, it)
        }

        ATIManager.trackATIEvent(
                ATIManager.EventClick.NAVIGATION,
                ATIManager.Click.Custom(this.content?.title ?: ""),
                chapter1 = ATIManager.Chapter1.ReplayPageContentDiscover,
                chapter2 = content.title)
    }

    /**
     * Both the screen content and the audio replay must be loaded; otherwise the click is ignored
     * and nothing is tracked.
     */
    override fun onClickMore() {
        val currentContent = this.content ?: return
        val audioReplay = this.audioReplay ?: return

        view?.showKebabMoreDialog(audioReplay, currentContent)

        ATIManager.trackATIEvent(
                ATIManager.EventClick.TOUCH,
                ATIManager.Click.Custom(currentContent.title),
                chapter1 = ATIManager.Chapter1.ReplayPageMenu,
                chapter2 = audioReplay.title)
    }

    override fun onClickListenDetailSound() {
        playCurrentReplay()
    }

    override fun onClickWatchDetailSound() {
        scope.launch {
            try {
                // Failures here are caught and the screen shows its error state.
                PlayReplayVideoContinuation(this@DetailSoundPresenter)()
            } catch (exception: Exception) {
                view?.setError()
            }
        }
    }

    override fun onClickTopListenDetailSound() {
        playCurrentReplay()
    }

    /**
     * Ignored until content has been loaded by loadReplay.
     */
    override fun onClickReplay(replayClicked: Replay) {
        content?.let {
            view?.navigateToDetailSound(replayClicked, it, null to false)
        }
    }

    override fun onClickPlayReplay(
            replayPlayClicked: Replay,
            content: Content,
            peopleList: List<People>) {

        // If the clicked replay is already the player's media, the click only toggles. For
        // example, while replay A plays, clicking A pauses it, and clicking B starts B and opens
        // the player.
        if (currentMedia.isReplay()
                && currentMedia.mediaId() == replayPlayClicked.id) {
            togglePlayPause()
        } else {
            playReplay(replayPlayClicked, content, peopleList)
            view?.showPlayer()
        }
    }

    override fun onClickPlayVideoReplay(replayClicked: Replay, content: Content) {
        scope.launch {
            try {
                NavigateReplayVideoContinuation(this@DetailSoundPresenter, content, replayClicked)()
            } catch (exception: Exception) {
                view?.setError()
            }
        }
    }

    override fun onClickMiscButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickMoreReplay(
            replayMoreClicked: Replay,
            radio: Radio,
            content: Content,
            peopleList: List<People>) {
        view?.showKebabMoreDialogReplayList(replayMoreClicked, content, radio, peopleList.map { it.id })
    }

    override fun onClickButtonProgram(content: Content, peopleList: List<People>) {
        val detailSoundProgramInformation = detailSoundProgramInformation ?: return

        // Goes back only when the screen was opened from a programme page and the clicked content
        // is the one already shown. Any other content opens a new programme page, which also needs
        // radio to be known.
        if (detailSoundProgramInformation.isPreviousDetailProgram
                && this.content?.id == content.id) {
            // We want to go back to the previous detail program page
            view?.navigateToBack()
        } else {
            radio?.let {
                view?.navigateToDetailProgram(content, peopleList.map { it.id }, it)
            }
        }
    }

    /**
     * Acts on the existing download's state: none starts one, DOWNLOADING cancels it,
     * RE_DOWNLOADING requests it again and DOWNLOADED removes it; other states do nothing.
     * Logged-out users go to the account screen instead.
     */
    override fun onClickDownload(download: Download?, replay: Replay?) {
        if (Session.isLoggedIn()) {
            val replaySt = replay ?: return
            val revoId = replaySt.revoId ?: return
            // A download passed by the caller takes precedence; otherwise the manager is queried
            // by revoId.
            val downloadST = download ?: DownloadManager.getDownload(revoId)

            if (downloadST == null) {
                // The safe call skips the request while the service is not bound, but the event
                // below is still tracked.
                downloadServiceManager.service?.downloadReplay(replaySt)

                ATIManager.trackATIEvent(
                        ATIManager.EventClick.DOWNLOAD,
                        ATIManager.Click.Custom(content?.title ?: ""),
                        chapter1 = ATIManager.Chapter1.ReplayPageCardDownloadEpisode,
                        chapter2 = replaySt.title
                )
            } else if (downloadST.state == DownloadState.DOWNLOADING) {
                downloadServiceManager.service?.cancelDownloadOfReplay(replaySt)

                ATIManager.trackATIEvent(
                        ATIManager.EventClick.DOWNLOAD,
                        ATIManager.Click.Custom(content?.title ?: ""),
                        chapter1 = ATIManager.Chapter1.ReplayPageCardDownloadEpisodeCancel,
                        chapter2 = replaySt.title
                )
            } else if (downloadST.state == DownloadState.RE_DOWNLOADING) {
                // Retry the download
                downloadServiceManager.service?.downloadReplay(replaySt)
            } else if (downloadST.state == DownloadState.DOWNLOADED) {
                DownloadManager.removeDownload(replaySt.revoId)
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {
        // Following needs a session; without one the user is sent to the account screen and
        // nothing is launched.
        if (Session.isLoggedIn()) {
            scope.launch {
                try {
                    // The repository toggles the follow state; the view then updates this item
                    // with the state it returns.
                    FollowClickContinuation(this@DetailSoundPresenter, item, position)()
                } catch (exception: Exception) {
                }
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onCurrentPlayingChanged(metadata: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(metadata)

        // The previous replay's row and the header are reset with a state built by
        // createPlaybackState. Then, if the new media is a replay, they get the current state.
        if (previousMedia != null && previousMedia.isReplay()) {
            updatePlayButton(createPlaybackState())
            view?.updateReplayState(createPlaybackState(), previousMedia)
        }

        if (metadata.isReplay()) {
            updatePlayButton(currentState)
            view?.updateReplayState(currentState, metadata)
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(state)

        // Only replay media update the header and rows; other media leave them unchanged.
        if (currentMedia.isReplay()) {
            updatePlayButton(currentState)
            view?.updateReplayState(currentState, currentMedia)
        }
    }

    override fun onMediaProgressChanged(pos: Long) {
        super.onMediaProgressChanged(pos)

        // The position is converted against the current media's duration, and only the first value
        // of the returned pair reaches the view, as an Int.
        val progressPercent = pos.toDisplayProgress(currentMedia.duration())
        view?.updateReplayProgress(
                progressPercent.first.toInt(),
                pos,
                currentMedia)
    }

    override fun onDownloadCountChange(count: Int) {
        // The qualified super call picks DownloadListener's implementation of this member.
        super<DownloadListener>.onDownloadCountChange(count)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        // Every download callback forwards to the view; only progress events carry a percentage,
        // the others pass just the download.
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadRemoved(replayRevoId: String) {
        view?.updateRemovedItemDownload(replayRevoId)
    }

    override fun onCreateView(
            fromNavigationDetailSound: DetailSoundFragment.FromNavigationDetailSound?,
            navigationOrigin: String?
    ) {
        // A null argument leaves nothing to show, so the error state is set before any listener or
        // binding is registered.
        if (fromNavigationDetailSound == null) {
            view?.setError()
            return
        }

        this.navigationOrigin = navigationOrigin

        (view as? DetailSoundFragment)?.context?.let {
            bindToDownloadService(it)
        }
        DownloadManager.addListener(this)

        detailSoundProgramInformation = fromNavigationDetailSound.previousDetailProgramInformation

        // ByAllLocal carries both the replay and its parent content and loads at once. The other
        // three show loading and resolve in a coroutine: ByReplayLocal from the replay through
        // ProgramMatchCoroutine, ByContentLocal and ByReplayAway from a replay id through
        // ReplayLookupCoroutine. Any exception sets the error state.
        when (fromNavigationDetailSound) {
            is FromNavigationDetailSound.ByAllLocal -> {
                loadReplay(fromNavigationDetailSound.replay, fromNavigationDetailSound.programParentContent)
            }
            is FromNavigationDetailSound.ByReplayLocal -> {
                val replay = fromNavigationDetailSound.replay
                view?.setLoading()
                scope.launch {
                    try {
                        // The launched coroutine's scope is passed in as the receiver for the
                        // coroutine's own work.
                        ProgramMatchCoroutine(replay)(this)
                    } catch (exception: Exception) {
                        view?.setError()
                    }
                }
            }
            is FromNavigationDetailSound.ByContentLocal -> {
                val replayId = fromNavigationDetailSound.replayId
                view?.setLoading()
                scope.launch {
                    try {
                        ReplayLookupCoroutine(replayId)(this)
                    } catch (exception: Exception) {
                        view?.setError()
                    }
                }
            }
            is FromNavigationDetailSound.ByReplayAway -> {
                val replayId = fromNavigationDetailSound.replayId
                view?.setLoading()
                scope.launch {
                    try {
                        ReplayLookupCoroutine(replayId)(this)
                    } catch (exception: Exception) {
                        view?.setError()
                    }
                }
            }
        }
    }

    /**
     * Cancels both jobs, which cancels coroutines launched in scope and ioScope, then undoes the
     * service binding and listener added in onCreateView. The qualified super call selects the
     * contract's onDetachView rather than APlayerPresenter's.
     */
    override fun onDetachView() {
        removeAudioObservers()
        job.cancel()
        ioJob.cancel()

        (view as? DetailSoundFragment)?.context?.let {
            unbindToDownloadService(it)
        }
        DownloadManager.removeListener(this)

        super<DetailSoundContract.Presenter>.onDetachView()
    }

    fun updatePlayButton(playbackState: PlaybackStateCompat?) {
        // The header shows the given state only when the player's current media is this screen's
        // audio replay; otherwise the no-argument overload is used.
        val isSamePlayer = currentMedia.isReplay() && currentMedia.mediaId() == audioReplay?.id

        if (isSamePlayer) {
            view?.setStateHeaderPlayButton(playbackState)
        } else {
            view?.setStateHeaderPlayButton()
        }
    }

    /**
     * Same toggle rule as onClickPlayReplay, applied to the screen's own audio replay.
     */
    private fun playCurrentReplay() {
        val currentMedia = currentMedia
        val currentReplayContent = audioReplay

        if (currentMedia.isReplay() && currentMedia.mediaId() == currentReplayContent?.id) {
            togglePlayPause()
            return
        }

        val currentContent = content
        val currentRadio = radio
        val currentSubContent = peopleList

        if (currentRadio != null && currentContent != null && currentReplayContent != null && currentSubContent != null) {
            playReplay(currentReplayContent, currentContent, currentSubContent)
        }

        // The player is opened even when some state is missing and no playback was started.
        view?.showPlayer()
    }

    fun loadReplay(replay: Replay, programParentContent: Content) {
        // Audio replays fill audioReplay and any other type fills videoReplay, so the screen can
        // hold one of each across calls.
        if (replay.type == Replay.Type.Audio) {
            audioReplay = replay
        } else {
            videoReplay = replay
        }
        content = programParentContent

        // Track event
        (this.view as? Fragment)?.requireContext()?.let {
            // The data layer event is sent only when the view is a Fragment; the ATI screen event
            // below is sent in every case.
            DataLayerTracking.track(DataLayerScreenTag(
                    DataLayerUser(it, forceRadioTitle = getRadioName(replay.radioId)),
                    DataLayerPage.Emission(programParentContent, replay, navigationOrigin
                            ?: "")
            ))
        }
        ATIManager.trackATIScreen(
                ATIManager.Page.CONTENTHOME,
                avChannel = replay.radioId,
                avShow = replay.title,
                avContent = programParentContent.categorizable?.title ?: "",
                avExclusive = programParentContent.type,
                avContentTheme1 = programParentContent.title)

        // The player manager receives the replay id before the loader runs.
        PlaybackManager.updateReplay(replay.id)

        // Load the program's people, replays and related contents
        scope.launch {
            // Rows are refreshed with the player's current state before the loader fills the
            // screen, so a replay that is already playing shows as such.
            view?.updateReplayState(currentState, currentMedia)
            try {
                // Radio, header, play buttons, then the programme's other replays and related
                // contents, as the loader fetches them.
                DetailSoundLoader(this@DetailSoundPresenter, programParentContent, replay)(this)
            } catch (exception: Exception) {
                view?.setError()
            }
        }
    }
}
