/*
 * Drives the explorer screen. It keeps the list of radios and the index of the selected one, and
 * turns that radio's block list into view items with the current playback state applied. Clicks
 * become navigation calls on the view, download-service calls, or loader objects launched in
 * coroutines. Changes to playback, progress, sign-out and subscriptions are handed to refresher
 * objects that receive this presenter. Two coroutine scopes live as long as the presenter: one
 * built from job and one on the IO dispatcher. onDetachView cancels both and removes the listeners
 * registered at construction.
 */
package com.jaltevo.app.explorer

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment

import com.jaltevo.app.DefaultValue
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.detail.program.viewholder.SuperReplayViewItem
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockHistoric
import com.jaltevo.app.mobile.BlockQect
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.User
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.ApplePreviewItuneRepository
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.HighlightViewItem
import com.jaltevo.app.vertical.MediaRecentlyPlayedRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticalViewItemFactory
import com.jaltevo.app.vertical.VerticaleViewItem

import app.explorer.ApplePreviewLoader
import app.explorer.DisconnectFollowListLambda
import app.explorer.ExplorerListLoader
import app.explorer.FollowItemLambda
import app.explorer.LoadExplorerListLambda
import app.explorer.MediaStateRefresh
import app.explorer.PlaybackStateRefresh
import app.explorer.ProgressUpdate
import app.explorer.RadioExplorerLoader
import app.explorer.RadioForContentLoader
import app.explorer.ReplayContentLoader
import app.explorer.ReplayContentPlaybackLoader
import app.explorer.ReplayLauncher
import app.explorer.ReplayPlaybackLoader
import app.explorer.SearchNavigator
import app.explorer.SubscriptionRefresh

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.concurrent.futures.AppUtils

/**
 * The base class gets the view only when it is an ExplorerFragment; any other View implementation
 * reaches APlayerPresenter as null.
 */
class ExplorerPresenter(
    override var view: ExplorerContract.View?,
    private val localReplayRepository: LocalReplayRepository
) : APlayerPresenter(view as? ExplorerFragment, true, true, true), ExplorerContract.Presenter, Session.SessionListener {

    /**
     * Both registrations here are undone in onDetachView, so any listener added here needs a
     * matching removal there.
     */
    init {
        Session.addListener(this)
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
    }

    val applePreviewRepository = ApplePreviewItuneRepository()
    private val mediaRecentlyPlayedRepository = MediaRecentlyPlayedRepository()

    /**
     * Set by onPause and cleared by onResume, so the home screen is tracked again only when
     * returning from a pause, not on the first resume.
     */
    var paused = false
    /**
     * job backs scope and ioJob backs ioScope; cancelling them in onDetachView cancels every
     * coroutine launched from this presenter.
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
    private val ioJob = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    /**
     * Keeps its initial value until a radio is picked in onClickExplorerRadioSelector, so tracking
     * before that reports the initial slug.
     */
    var currentSlug: String = "rtl2"
    /**
     * Indexes radioExplorerList. Most lookups go through getOrNull, so an index past the end means
     * no radio is selected, not a crash.
     */
    @JvmField var currentRadioIndex = 0
    override fun getCurrentRadioIndex() = currentRadioIndex
    val radioExplorerList = ArrayList<Radio>()
    /**
     * Used only by radioSelectorAsDefault, which does nothing when this index is already the
     * current one.
     */
    var defaultRadioIndex = 0

    /**
     * Called by ContentSubscriptionRepository with the new subscribed list; the refresh runs in
     * scope, so it stops once job is cancelled.
     */
    fun onNewSubscribedList(contentSlugList: List<SubscriptionContent>) {
        scope.launch { SubscriptionRefresh(this@ExplorerPresenter, contentSlugList).refresh() }
    }

    // Builds the view items of the selected radio from its block list and shows them
    suspend fun handleExplorerList(explorerMap: Map<String, List<Block>>) {
        // getOrNull turns an empty list or an out-of-range index into null. For example, index 2
        // on a two-radio list ends in setError, as does a radio whose slug has no entry in
        // explorerMap.
        val radio = radioExplorerList.getOrNull(currentRadioIndex)
        val blockList = explorerMap[radio?.slug]
        if (blockList == null || radio == null) {
            view?.setError()
            return
        }
        // Recently played songs are fetched only when some block is a BlockQect; otherwise the
        // factory gets null. mapNotNull drops null entries and entries whose toMobile conversion
        // is null.
        val songPlayedList = if (blockList.any { it is BlockQect }) {
            mediaRecentlyPlayedRepository.getNowSongPlayed(radio.slug)?.mapNotNull { it?.toMobile() }
        } else {
            null
        }
        // Each BlockHistoric gets up to three local replays for this radio, newest savedDate
        // first; replays with no savedDate sort last. For example, saves on days 1, 5, 3 and 7
        // keep 7, 5 and 3, appended to the block's existing historicList.
        blockList.forEach { block ->
            if (block is BlockHistoric) {
                block.historicList.addAll(
                    localReplayRepository.getLocalReplay(radio.slug)
                        .sortedByDescending { it.savedDate?.time }
                        .take(3)
                )
            }
        }
        val itemList = VerticalViewItemFactory().buildItemViewList(
            true,
            blockList,
            null,
            radio,
            radioExplorerList,
            null,
            songPlayedList,
            ScheduleManager.getPeople(),
            ScheduleManager.getContent(),
            ContentSubscriptionRepository.getSavedSubscribedContentList(),
            Session.user
        )
        // The first BlockQect decides how many recently played songs are shown; with none, the
        // default count applies.
        val nbDisplay = blockList.filterIsInstance<BlockQect>().firstOrNull()?.nbDisplay
            ?: DefaultValue.nbDisplayRecentlyPlayedQect
        // Restore the playing state on the item matching the current media
        itemList.forEach { item ->
            when (item) {
                is SuperReplayViewItem -> {
                    if (item.sydaZo.id == currentMedia.mediaId()) {
                        item.state = currentState
                    }
                }
                is HighlightViewItem -> {
                    if (item.replay?.id == currentMedia.mediaId()) {
                        item.state = currentState
                    }
                }
                is ContentListVerticaleViewItem -> {
                    item.contentList.forEach { subItem ->
                        when (subItem) {
                            is SubItemCarouselItemAdapter.SubContentViewItem -> {
                                // A content item counts as the current media when the first replay
                                // in its list has the current media id.
                                if (subItem.content.replayList.firstOrNull()?.id == currentMedia?.mediaId()) {
                                    subItem.state = currentState
                                }
                            }
                            is SubItemCarouselItemAdapter.SubRadioViewItem -> {
                                if (subItem.radio.id == currentMedia?.mediaId()) {
                                    subItem.state = currentState
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
        // musicServiceConnection comes from APlayerPresenter and is passed to the view with the
        // built items.
        view?.setBlockList(itemList, radio, radioExplorerList, musicServiceConnection, nbDisplay)
    }

    //AnalyticsInterface
    fun trackHomeScreen() {
        // currentSlug is sent as the channel, so the selector must update it before calling this.
        ATIManager.trackATIScreen(ATIManager.Page.HOME, avChannel = currentSlug)
    }

    /**
     * Tracking is sent only when the view is a Fragment, since the user data needs its context.
     */
    override fun dataLayerTracking() {
        (view as? Fragment)?.let { fragment ->
            DataLayerTracking.track(
                DataLayerScreenTag(
                    DataLayerUser(fragment.requireContext(), radioExplorerList[currentRadioIndex]),
                    DataLayerPage.Podcast()
                )
            )
        }
    }

    //FunctionsNavigation
    override fun onClickButtonNextSchedule(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickPlayHighlight(replay: Replay?, content: Content?) {
        // Each lambda returns the launched Job, or null when its argument is null. This makes the
        // replay win over the content, and launchContent runs only when replay is null. When both are null,
        // nothing happens.
        val launchReplay = {
            if (replay != null) {
                ioScope.launch {
                    ReplayContentPlaybackLoader(replay)
                }
            } else null
        }
        val launchContent = {
            if (content != null) {
                ioScope.launch {
                    ReplayLauncher(content, this@ExplorerPresenter, this@ExplorerPresenter).launch()
                }
            } else null
        }
        if (launchReplay() == null) {
            launchContent()
        }
    }

    override fun onClickOnHighlight(replay: Replay?, content: Content?) {
        // Same precedence as onClickPlayHighlight: the replay loader runs when replay is non-null,
        // and the content loader runs only otherwise.
        val launchReplay = {
            if (replay != null) {
                ioScope.launch {
                    ReplayContentLoader(replay)
                }
            } else null
        }
        val launchContent = {
            if (content != null) {
                ioScope.launch {
                    RadioForContentLoader(content)
                }
            } else null
        }
        if (launchReplay() == null) {
            launchContent()
        }
    }

    override fun onClickPlayReplayHistoric(
        replay: Replay,
        content: Content,
        peopleList: List<People>
    ) {
        // Tapping the replay that is already current toggles play and pause. Any other replay
        // starts playback and opens the player.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replay.id) {
            togglePlayPause()
        } else {
            playReplay(replay, content, peopleList)
            view?.showPlayer()
        }
    }

    override fun onClickTimeReplayPodcast(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType) {
        view?.navigateToDeeplink(deeplink, blockType)
    }

    override fun onClickReplayHistoric(replayHistoric: Replay, content: Content) {
        view?.navigateToDetailSound(replayHistoric, content, Pair(null, false))
    }

    override fun onClickMoreReplayHistoric(
        replayHistoric: Replay,
        content: Content,
        radio: Radio,
        peopleList: List<People>
    ) {
        // The dialog receives only the ids of the people, not the People objects.
        view?.showReplayHistoricKebabDialog(
            replayHistoric,
            content,
            radio,
            peopleList.map { it.id }
        )
    }

    override fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed) {
        // The preview load runs in scope rather than ioScope.
        scope.launch { ApplePreviewLoader(this@ExplorerPresenter, songPlayed).load() }
    }

    override fun onClickPlayContent(content: Content) {
        ioScope.launch { ReplayPlaybackLoader(content) }
    }

    override fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {
        // A logged-out user sees the item reset to not followed at that position, then is sent to
        // the account screen.
        if (Session.isLoggedIn()) {
            scope.launch { FollowItemLambda(this@ExplorerPresenter, item, position)(this) }
        } else {
            view?.setFollowedItem(false, position, item)
            view?.navigateToAccount()
        }
    }

    override fun onClickDetailContent(content: Content, peopleList: List<People>) {
        radioExplorerList.getOrNull(currentRadioIndex)?.let {
            view?.navigateToDetailProgram(content, peopleList.map { People -> People.id}, it)
        }
    }

    /**
     * Only for logged-in users. No download starts one. A DOWNLOADING entry is cancelled, and a
     * RE_DOWNLOADING entry is downloaded again. Any other state, a null replay or a missing
     * service does nothing.
     */
    override fun onClickDownload(download: Download?, replay: Replay?) {
        if (Session.isLoggedIn()) {
            when {
                download == null -> replay?.let { downloadServiceManager.service?.downloadReplay(it) }
                download.state == DownloadState.DOWNLOADING -> replay?.let {
                    downloadServiceManager.service?.let { downloadService ->
                        downloadService.cancelDownloadOfReplay(it)
                    }
                }
                download.state == DownloadState.RE_DOWNLOADING -> {
                    replay?.let { downloadServiceManager.service?.downloadReplay(it) }
                }
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickArticle(article: News) {
        view?.navigateToNewsWebView(article)
    }

    /** The profile header opens the account screen. */
    fun onClickOpenProfileHeaderItem() {
        view?.navigateToAccount()
    }

    override fun onClickSearch() {
        // Nothing happens when no radio is selected; the same holds for onClickThematic and
        // onClickDetailContent.
        radioExplorerList.getOrNull(currentRadioIndex)?.let {
            scope.launch { SearchNavigator(this@ExplorerPresenter, it).navigate() }
        }
    }

    override fun onClickThematic(thematicExplorer: ThematicExplorer) {
        radioExplorerList.getOrNull(currentRadioIndex)?.let {
            view?.navigateToThematic(thematicExplorer, it)
        }
    }

    override fun onClickReloadError() {
        // The view switches to loading first, so it shows progress while the list loads again.
        this.view?.setLoading()
        scope.launch { ExplorerListLoader(this@ExplorerPresenter).load() }
    }

    override fun onClickButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickExplorerRadioSelector(index: Int) {
        // Ignores the current index and anything outside the list; with three radios, index 3 or
        // -1 does nothing. The index is set before loading because handleExplorerList reads it to
        // pick the radio. currentSlug is set before trackHomeScreen, so the new channel is
        // reported.
        if (index != currentRadioIndex && index >= 0 && index < radioExplorerList.size) {
            currentRadioIndex = index
            view?.setLoading()
            scope.launch { LoadExplorerListLambda(this@ExplorerPresenter)(this) }
            currentSlug = radioExplorerList[index].slug
            trackHomeScreen()
        }
    }

    //Player
    override fun onUserChanged(user: User) {}

    override fun signIn(user: User) {}

    override fun signOut() {
        // On sign-out the follow state shown for the list is reset by DisconnectFollowListLambda;
        // signIn and onUserChanged do nothing here.
        scope.launch { DisconnectFollowListLambda(this@ExplorerPresenter)(this) }
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        // The base class handles the change before the refresher is launched. The media and
        // progress callbacks below follow the same order.
        super.onPlaybackStateChanged(playbackStateCompat)
        scope.launch { PlaybackStateRefresh(this@ExplorerPresenter, playbackStateCompat).refresh() }
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        scope.launch { MediaStateRefresh(this@ExplorerPresenter, mediaMetadataCompat).refresh() }
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        scope.launch { ProgressUpdate(mediaPosition, this@ExplorerPresenter).update() }
    }

    /**
     * Only progress carries a value. The started, finished and error callbacks below just make the
     * view redraw the item for that download.
     */
    override fun onDownloadProgress(download: Download, progress: Int) {
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    //LifeCycle
    override fun onDetachView() {
        // Listeners are removed before the scopes are cancelled. The explicit qualifier on the
        // last call runs ExplorerContract.Presenter's onDetachView rather than APlayerPresenter's.
        Session.removeListener(this)
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        removeAudioObservers()
        job.cancel()
        ioJob.cancel()
        (view as? ExplorerFragment)?.context?.let { unbindToDownloadService(it) }
        super<ExplorerContract.Presenter>.onDetachView()
    }

    override fun onPause() {
        paused = true
    }

    override fun onResume() {
        if (paused) {
            paused = false
            trackHomeScreen()
        }
    }

    override fun onViewCreated(radioSlugToSelect: String?) {
        // The loader receives the slug to preselect, which may be null.
        scope.launch { RadioExplorerLoader(this@ExplorerPresenter, radioSlugToSelect).load() }
    }

    override fun radioSelectorAsDefault() {
        // Goes through the same bounds and same-index checks as a user selection.
        onClickExplorerRadioSelector(defaultRadioIndex)
    }
}
