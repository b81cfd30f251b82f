/*
 * Presents one content's replay list, audio or video. onCreateView must run first: it sets the
 * lateinit content, radio and repository, then loads the first page into items. onClickOrder
 * reloads that page in the other order and onLoadMore appends the next one. Audio rows take saved
 * listening positions from locally stored replays and mark the row that is now playing. Download
 * and playback callbacks are passed to the view so single rows can update, and onDetachView
 * cancels pending loads and removes the listeners and bindings.
 */
package com.jaltevo.app.detail.program.replay

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.program.viewholder.ReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadListener
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.detail.program.FromTab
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The view is handed to the base presenter only if it is a SydaZoSubFragment; any other
 * View implementation reaches the base as null.
 */
class SydaZoSubPresenter(view: SydaZoSubContract.View?) :
    APlayerPresenter(view as? SydaZoSubFragment, true, true, true),
    SydaZoSubContract.Presenter, DownloadListener {

    /**
     * Keeps the view exactly as given, so calls from this presenter reach any View implementation
     * even when the base presenter received null.
     */
    override var view: SydaZoSubContract.View? = view
    /**
     * Set only in onCreateView, and only when content, radio and fromTab are all non-null; any
     * other method that reaches it before then throws UninitializedPropertyAccessException.
     */
    lateinit var repository: SydaZoRepository
    lateinit var content: Content
    lateinit var radio: Radio
    private val localReplayRepository = LocalReplayRepository()
    /**
     * Stays false unless onCreateView gets a non-null isVideo; it picks the repository type and
     * the item builder.
     */
    var isVideo = false
    var fromTab: String? = null

    /**
     * The Integral tab lists only the integrals; the other tabs list every replay of their type.
     */
    private val filter: SydaZoRepository.Filter
        get() = if (fromTab == FromTab.Integral.tabName) SydaZoRepository.Filter.Integrals
        else SydaZoRepository.Filter.WithoutFilter

    /**
     * Parent of every coroutine launched here; onDetachView cancels only its children, so the
     * scope can still launch after a later onCreateView.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Starts Descending; onClickOrder flips it before each reload.
     */
    var order: SydaZoRepository.Order = SydaZoRepository.Order.Descending
    /**
     * The single list handed to view.setItems; first-page loads clear it and onLoadMore appends to
     * it.
     */
    val items: MutableList<ReplayViewItem> = mutableListOf()
    /**
     * The replays page by page as the sydazo loaders fetch them; PlayReplayFlow finds a replay's
     * page there.
     */
    val pages: MutableList<List<Replay>> = mutableListOf()

    /**
     * Picks the analytics action from the content type, then opens the replay's detail screen with
     * the pair (content.id, true).
     */
    override fun onClickCellReplay(replayCellClicked: Replay) {
        SwitchFirebaseAnalytics.trackEvent(
            when (content.type) {
                Content.Type.Program -> SwitchFirebaseAnalytics.Event.Action.Program
                Content.Type.Podcast -> SwitchFirebaseAnalytics.Event.Action.Podcasts
                Content.Type.Playlist -> SwitchFirebaseAnalytics.Event.Action.Playlist
            },
            SwitchFirebaseAnalytics.Event.Name.CardReplay,
            SwitchFirebaseAnalytics.Event.Category.Content
        )
        view?.navigateToDetailSound(
            replayCellClicked,
            content,
            (content.id to true)
        )
    }

    /**
     * Logged-out users go to the account screen. With no existing download the replay is queued.
     * DOWNLOADING cancels it, RE_DOWNLOADING queues it again, and any other state does nothing. A
     * null replay skips the service call, but the event is still sent with the text "null" as its
     * label.
     */
    override fun onClickDownload(download: Download?, replay: Replay?) {
        if (Session.isLoggedIn()) {
            if (download == null) {
                replay?.let {
                    downloadServiceManager.service?.downloadReplay(it)
                }
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.DOWNLOAD, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentDownloadEpisode,
                    replay?.title.toString()
                )
            } else {
                if (download.state == DownloadState.DOWNLOADING) {
                    replay?.let {
                        downloadServiceManager.service?.cancelDownloadOfReplay(it)
                    }
                    ATIManager.trackATIEvent(
                        ATIManager.EventClick.DOWNLOAD, ATIManager.Click.Custom(content.title), ATIManager.Chapter1.ContentDownloadEpisodeCancel,
                        replay?.title.toString()
                    )
                } else if (download.state == DownloadState.RE_DOWNLOADING) {
                    replay?.let {
                        downloadServiceManager.service?.downloadReplay(it)
                    }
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
        view?.showMoreReplayKebabDialog(
            replayMoreClicked,
            radio,
            content,
            peopleOfReplay
        )
    }

    /**
     * Tracks the order being switched to: leaving Ascending sends SortDESC, leaving Descending
     * sends SortASC.
     */
    override fun onClickOrder() {

        when (order) {
            SydaZoRepository.Order.Ascending -> {
                order = SydaZoRepository.Order.Descending
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom(content.title),
                    ATIManager.Chapter1.SortDESC
                )
            }
            SydaZoRepository.Order.Descending -> {
                order = SydaZoRepository.Order.Ascending
                ATIManager.trackATIEvent(
                    ATIManager.EventClick.TOUCH,
                    ATIManager.Click.Custom(content.title),
                    ATIManager.Chapter1.SortASC
                )
            }
        }

        // The view learns the new order at once, before the reloaded list arrives.
        view?.updateNewStateRequested(order)
        scope.launch {
            // Reload the whole list with the new order
            val replays = repository.getFirstPage(order, filter)
            val people = ScheduleManager.getPeople()
            // Cleared only after both loads return, so the old rows stay on screen while the new
            // page loads.
            items.clear()
            items.addAll(if (isVideo) buildVideoReplays(replays, people) else buildAudioReplays(replays, people))
            view?.setItems(items)
        }
    }

    /**
     * A click on the replay that is already the current media only toggles play/pause; any other
     * replay starts playing from a coroutine.
     */
    override fun onClickPlayReplay(
        replayPlayClicked: Replay,
        content: Content,
        peopleOfReplay: List<People>
    ) {
        when {
            currentMedia.isReplay() && currentMedia.mediaId() == replayPlayClicked.id -> {
                togglePlayPause()
            }
            else -> {
                scope.launch {
                    playReplay(
                        replayPlayClicked,
                        content,
                        peopleOfReplay
                    )
                }
            }
        }
    }

    override fun onClickPlayVideoReplay(replay: Replay, content: Content) {
        scope.launch {
            view?.navigateToVideo(replay, content)
        }
    }

    override fun onCreateView(
        content: Content?,
        radio: Radio?,
        isVideo: Boolean?,
        fromTab: String?
    ) {
        // All three of content, radio and fromTab must be non-null, or the view gets a null error
        // and no fields are set.
        if (content != null && radio != null && fromTab != null) {
            this.content = content
            this.radio = radio
            // A null isVideo keeps the earlier value instead of resetting it to false.
            this.isVideo = isVideo ?: this.isVideo
            this.fromTab = fromTab

            view?.setLoading()
            // Registers for download callbacks in both modes, but binds to the download service
            // only for audio lists, which have download buttons.
            DownloadManager.addListener(this)
            if (!this.isVideo)
                (view as? SydaZoSubFragment)?.context?.let { bindToDownloadService(it) }
            repository = SydaZoRepository(
                content.id,
                if (this.isVideo) Replay.Type.Video else Replay.Type.Audio
            )
            scope.launch {
                // First page of replays for this content
                val replays = repository.getFirstPage(order, filter)
                val people = ScheduleManager.getPeople()
                items.clear()
                items.addAll(
                    if (isVideo == true) buildVideoReplays(replays, people)
                    else buildAudioReplays(replays, people)
                )
                view?.setItems(items)
            }
        } else {
            view?.setError(null)
        }
    }

    /**
     * Only local replays whose programId equals content.replayLocalId are matched, by id, against
     * the fetched page. Each match copies savedPosition, savedDate and savedThousandage onto the
     * fetched Replay object itself, which map returns unchanged.
     */
    suspend fun buildAudioReplays(
        list: List<Replay>,
        peopleDic: Map<String, People>
    ): MutableList<ReplayViewItem> {
        val localReplays = localReplayRepository.getLocalReplay(radio.slug)
        val downloadedSydaZo = mutableListOf<Replay>()
        localReplays.forEach {
            if (it.programId == content.replayLocalId) {
                downloadedSydaZo.add(it)
            }
        }

        // Restore the saved listening position from the locally stored replays
        val updatedReplayList = list.map {
            val replayItem = downloadedSydaZo.find { item -> it.id == item.id }
            if (replayItem != null) {
                it.savedPosition = replayItem.savedPosition
                it.savedDate = replayItem.savedDate
                it.savedThousandage = replayItem.savedThousandage
            }
            it
        }
        return updatedReplayList.map { reply ->
            val people = content.peopleIdList.mapNotNull { peopleDic[it] }
            val fullList = people.getFullName(" , ")
            // Large rows also carry a color, which is the content color or, if that is null, the
            // radio's background color. Medium rows carry the joined names, and every other format
            // falls back to Small.
            val item = when (content.replayFormat) {
                Content.ReplayFormat.Large -> ReplayViewItem.Large(
                    reply,
                    content,
                    fullList,
                    people,
                    content.color ?: radio.backgroundColor
                )
                Content.ReplayFormat.Medium -> ReplayViewItem.Medium(
                    reply,
                    content,
                    fullList,
                    people
                )
                else -> ReplayViewItem.Small(reply, content, people)
            }.apply {
                // Only the row whose sydaZo id equals the current media id gets currentState, so a
                // freshly built list still shows what is playing.
                if (sydaZo.id == currentMedia.mediaId()) {
                    state = currentState
                }
            }
            item
        }.toMutableList()
    }

    /**
     * Video rows get no saved positions or play state; each one carries the radio and the
     * content's joined people names.
     */
    fun buildVideoReplays(
        replays: List<Replay>,
        peopleDic: Map<String, People>
    ): List<ReplayViewItem> {
        return replays.map { replay ->

            val people = content.peopleIdList.mapNotNull { peopleDic[it] }

            ReplayViewItem.Video(
                replay,
                content,
                people,
                radio,
                people.getFullName(" , ")
            )
        }.toMutableList()
    }

    override fun onDetachView() {
        removeAudioObservers()
        // Cancels pending page loads so their results never reach a view that has gone.
        job.cancelChildren()
        (view as? SydaZoSubFragment)?.context?.let { unbindToDownloadService(it) }
        DownloadManager.removeListener(this)
        // Qualified super chooses the SydaZoSubContract.Presenter implementation of onDetachView.
        super<SydaZoSubContract.Presenter>.onDetachView()
    }

    /**
     * The base call runs first and updates the current and previous media. The previous row is
     * then reset with a fresh playback state before the new row gets currentState, so only one row
     * looks active.
     */
    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        if (previousMedia != null) {
            view?.updateItemState(createPlaybackState(), previousMedia)
        }
        view?.updateItemState(currentState, mediaMetadataCompat)
    }

    /**
     * Loads a page only when the view reports isLoading as true; the page comes from the
     * repository's own cursor, so order and filter are not passed again.
     */
    override fun onLoadMore(isLoading: Boolean) {
        if (isLoading) {
            scope.launch {
                // Append the next page of replays
                val replays = repository.getNextPage()
                val people = ScheduleManager.getPeople()
                items.addAll(if (isVideo) buildVideoReplays(replays, people) else buildAudioReplays(replays, people))
                view?.setItems(items)
            }
        }
    }

    override fun onDownloadCountChange(count: Int) {
        // Only passes the count to the base presenter.
        super.onDownloadCountChange(count)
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

    /**
     * Removal is reported by replay id alone, because no Download object is passed.
     */
    override fun onDownloadRemoved(replayRevoId: String) {
        view?.updateRemovedItemDownload(replayRevoId)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        // Only the normalized first half of the pair is used, converted with toInt into the
        // percentage the view shows on the current media's row.
        val (normalized, _) = mediaPosition.toDisplayProgress(currentMedia.duration())
        val percentage = normalized.toInt()
        view?.updateItemProgress(percentage, mediaPosition, currentMedia)
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        // The base presenter sees the new state first; then the row of the current media is
        // updated with it.
        view?.updateItemState(playbackStateCompat, currentMedia)
    }
}
