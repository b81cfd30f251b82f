/*
 * Drives a vertical's home screen, which shows either one live radio display or a home tab, and
 * turns the view's clicks into navigation, player transport commands, download-service calls and
 * analytics events. The constructor registers the presenter with the session, subscription,
 * favorite, astro, thematic and playback managers, and onDestroy removes each of those
 * registrations. Loaders launched from init and onViewCreated fill homeBlocks, contentMap,
 * peopleMap and liveRadioDisplay, and most click handlers then read those fields. UI work runs on
 * the main scope and network work on ioScope, which has its own job. getActiveView hands out the
 * view only while the main scope is active, so callbacks that arrive after it is cancelled reach
 * no view. A newsletter toggle is only stored when it happens and is sent to the server when the
 * presenter is destroyed.
 */
package com.jaltevo.app.ixveVel

import app.ixveVel.actions.ApplePreviewPlayCoroutine
import app.ixveVel.actions.buildThematicBlockItems
import app.ixveVel.actions.FindReplayContent
import app.ixveVel.actions.FollowItemAction
import app.ixveVel.actions.loadHomeBlocks
import app.ixveVel.actions.loadPeopleAndContent
import app.ixveVel.actions.LoadRadioForContent
import app.ixveVel.actions.RadioDisplayChangeHandler
import app.ixveVel.actions.RecentlyPlayedUpdater
import app.ixveVel.actions.ReplayItemsBuilder
import app.ixveVel.actions.ReplayPlayCoroutine
import app.ixveVel.actions.ScheduleDisplayUpdater
import app.ixveVel.actions.SubscriptionOnResumeTask
import app.ixveVel.actions.ThematicBlockUpdater
import app.ixveVel.actions.thematicBlockViewLoader
import app.ixveVel.actions.thematicBlockViewRefresh
import app.ixveVel.actions.TogglePlayOrStartContent
import app.ixveVel.actions.updateCommunicationSuspend
import app.ixveVel.actions.updateSubscribedThematics
import app.ixveVel.actions.VerticaleHomeLoader
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.FavoriteListener
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.PlaybackListener
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.ReplayPodcastUIListener
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.ThematicManager
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.extension.isNotEmptyNorBlank
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.toDisplayProgress
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.BlockContent
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.Thematic
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.mobile.User
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.mobile.isWebRadio
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.BlockQectServer
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isQect
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.qect.QectViewItem
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.ApplePreviewItuneRepository
import com.jaltevo.app.vertical.MediaRecentlyPlayedRepository
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.app.vertical.VerticaleViewItem.Position
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.concurrent.futures.AppUtils

/**
 * The view is cast to VerticaleHomeFragment for the base presenter, so a view of any other type
 * reaches the base class as null.
 */
class VerticaleHomePresenter(
    override var view: VerticaleHomeContract.View?,
    val localReplayRepository: LocalReplayRepository
) : APlayerPresenter(view as? VerticaleHomeFragment, true, true, true),
    VerticaleHomeContract.Presenter, Session.SessionListener, FavoriteListener, AstroManager.AstroListener,
    ThematicManager.ThematicListener, PlaybackListener, ReplayPodcastUIListener {

    /**
     * Stays null until a loader sets it; onResume, getThematicBlock and updateAstroSign all treat
     * null as "no blocks yet".
     */
    var homeBlocks: List<Block>? = null
    /**
     * Looked up with replay.programId, so keys are program ids; a replay whose program is missing
     * here cannot be shown in the historic block.
     */
    var contentMap: Map<String, Content> = mapOf()
    var liveRadioDisplay: LiveRadioDisplay? = null
    /**
     * Filtered against content.peopleIdList, so keys are people ids.
     */
    var peopleMap: Map<String, People> = mapOf()
    val applePreviewRepository = ApplePreviewItuneRepository()
    val mediaRecentlyPlayedRepository = MediaRecentlyPlayedRepository()
    /**
     * Holds the latest pending newsletter change; pushNewsletters does nothing until both this and
     * newsletterEnabled are set.
     */
    var newsletterSlug: String? = null
    var newsletterEnabled: Boolean? = null
    /**
     * Lets onResume tell a return from onPause apart from the first resume, so schedule refreshes
     * happen only after a real pause.
     */
    var wasPaused = false

    val job = Job()
    val scope = AppUtils.createMainScope(job)
    /**
     * Kept apart from job so that cancelling the main job in onDestroy does not stop the final
     * newsletter push on ioScope.
     */
    val ioJob = Job()
    val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    override fun onClickThematicExplorer(thematicExplorer: ThematicExplorer) {
        // Does nothing until a live radio display has been set by onViewCreated.
        liveRadioDisplay?.apply { getActiveView()?.navigateToThematic(thematicExplorer, radio) }
    }

    /**
     * Also used as the prefix of the keys built by buildKeyListener and scheduleRadioEnd.
     */
    val logTag = "VerticaleRadioPresenter"
    /**
     * Thematic slugs toggled by didClickThematic; onClickCommonButton reads it to decide whether
     * there is anything to save.
     */
    val currentThematicsSubscribedList = ArrayList<String>()

    /**
     * Held in a field so onDestroy can remove the same lambda instance that init added.
     */
    private val subscribedListListener = { subscribedList: List<SubscriptionContent> -> onNewSubscribedList(subscribedList) }

    init {
        Session.addListener(this)
        ContentSubscriptionRepository.addListener(subscribedListListener)
        FavoriteManager.addListener(this)
        AstroManager.addListener(this)
        ThematicManager.addListener(this)
        PlaybackManager.addListener(this)
        PlaybackManager.addUIListener(this)
        // Starts loading people and content on the main scope as soon as the presenter is built,
        // before any view callback.
        scope.launch { loadPeopleAndContent(this@VerticaleHomePresenter) }
    }

    override fun onDetachView() {
        // Calls the contract interface's onDetachView rather than the one inherited from
        // APlayerPresenter.
        super<VerticaleHomeContract.Presenter>.onDetachView()
    }

    /**
     * Sends every communication subscription of the user back to the server with its current
     * activated flag, except the one whose slug matches newsletterSlug, which takes
     * newsletterEnabled instead. Example: subscriptions a=true and b=false, with newsletterSlug b
     * and newsletterEnabled true, send {a=true, b=true}.
     */
    suspend fun pushNewsletters() {
        if (newsletterEnabled == null || newsletterSlug == null) return
        val boolMap = HashMap<String, Boolean>()
        Session.user?.communicationSubscriptions?.forEach {
            it.communication?.also { communication ->
                boolMap[communication.slug] = if (communication.slug == newsletterSlug) newsletterEnabled
                    ?: false else communication.activated
            }
        }
        // Only a Success result updates the session copy of the subscriptions; any other result is
        // dropped without notice.
        val userResult = NetworkManager.executeRequest { updateCommunicationSuspend(boolMap) }
        if (userResult is NetworkManager.ApiResult.Success) {
            Session.updateCommunicationSubscriptions(userResult.value)
        }
    }

    override fun onDestroy(enableNotification: Boolean) {
        // The push is launched before job.cancel() runs and lives on ioScope, which that cancel
        // does not reach; ioJob is cancelled only once the push completes.
        ioScope.launch { pushNewsletters() }.invokeOnCompletion { ioJob.cancel() }
        job.cancel()
        removeAudioObservers()
        ContentSubscriptionRepository.removeListener(subscribedListListener)
        Session.removeListener(this)
        FavoriteManager.removeListener(this)
        AstroManager.removeListener(this)
        ThematicManager.removeListener(this)
        PlaybackManager.removeListener(this)
        PlaybackManager.removeUIListener(this)
        (getActiveView() as? VerticaleHomeFragment)?.also {
            it.context?.run { unbindToDownloadService(this) }
        }
        onDetachView()
    }

    override fun onClickClose() {
        getActiveView()?.exitScreen()
    }

    override fun onClickMore() {
        // Without a live radio display the kebab dialog is not shown.
        liveRadioDisplay?.also { getActiveView()?.showKebabMainDialog(it.radio) }
    }

    override fun onClickMoreReplayGeneric(
        replayGeneric: Replay,
        content: Content,
        radio: Radio,
        peopleList: List<People>
    ) {
        // The dialog receives people ids only, not the People objects.
        getActiveView()?.showReplayGenericKebabDialog(
            replayGeneric, content, radio, peopleList.map { it.id }
        )
    }

    override fun onClickEventButton(deeplink: Block.Deeplink) {
        getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickAstroButton(deeplink: Block.Deeplink) {
        getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickAstroCardButton(deeplink: Block.Deeplink, astroSign: String, periodicity: String) {
        getActiveView()?.navigateToDeeplink(deeplink)
        // ATI Tracking
        ATIManager.trackATIEvent(
            ATIManager.EventClick.NAVIGATION,
            ATIManager.Click.AstroBlock,
            ATIManager.Chapter1.Custom(periodicity),
            astroSign
        )
    }

    override fun onClickCommonButton(deeplink: Block.Deeplink) {
        // This one link is handled here. A logged-out user follows it, a logged-in user with
        // selected thematics has them saved on the IO scope, and a logged-in user with no
        // selection gets a toast.
        if (deeplink.link == ":me/thematics") {
            if (!Session.isLoggedIn()) getActiveView()?.navigateToDeeplink(deeplink)
            else if (currentThematicsSubscribedList.isNotEmpty()) ioScope.launch { updateSubscribedThematics(this@VerticaleHomePresenter) }
            else getActiveView()?.onShowToastNoThematicChosen()
        } else getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickEditoPrimary(deeplink: Block.Deeplink) {
        getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickEditoSecondary(deeplink: Block.Deeplink) {
        getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickTimeReplayPodcast(
        deeplink: Block.Deeplink,
        blockType: VerticaleViewItem.BlockType
    ) {
        getActiveView()?.navigateToDeeplink(deeplink, blockType)
    }

    override fun didClickThematic(slug: String) {
        // Toggles the slug: clicking "x" adds it, clicking "x" again removes it, so the list never
        // holds duplicates.
        currentThematicsSubscribedList.run {
            if (contains(slug)) remove(slug)
            else add(slug)
        }
    }

    override fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {
        // Following needs a session; otherwise the user is sent to the account screen and this
        // screen closes.
        if (Session.isLoggedIn()) scope.launch { FollowItemAction(this@VerticaleHomePresenter, item, position) }
        else {
            getActiveView()?.navigateToAccount()
            getActiveView()?.exitScreen()
        }
    }

    override fun onClickOnHighlight(replay: Replay?, content: Content?) {
        // A replay wins over content when both are given; when both are null nothing happens.
        if (replay != null) ioScope.launch { FindReplayContent(this@VerticaleHomePresenter, replay) }
        else if (content != null) ioScope.launch { LoadRadioForContent(content, this@VerticaleHomePresenter) }
    }

    override fun onClickPlayHighlight(replay: Replay?, content: Content?) {
        if (replay != null) ioScope.launch { ReplayPlayCoroutine(this@VerticaleHomePresenter, replay) }
        else if (content != null) {
            // Nothing happens when content.replayList is empty.
            val firstReplay = content.replayList.firstOrNull() ?: return
            // Clicking the replay that is already loaded toggles play and pause instead of
            // restarting it.
            if (currentMedia.isReplay() && currentMedia.mediaId() == firstReplay.id) {
                togglePlayPause()
            } else {
                // People ids missing from peopleMap are dropped from the list.
                val people = content.peopleIdList.mapNotNull { peopleMap[it] }
                playReplay(firstReplay, content, people)
                // A newly started replay always runs at normal speed, whatever speed was set
                // before.
                transportControls?.setPlaybackSpeed(1F)
                // Display player
                getActiveView()?.showPlayer()
            }
        }
    }

    override fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed) {
        // The player is hidden before either branch runs.
        getActiveView()?.hidePlayer()
        if (currentMedia?.isQect() == true && currentMedia.mediaId() == songPlayed.id) {
            // Only the playing, paused and stopped states act; any other state, such as buffering,
            // leaves playback as it is.
            when (musicServiceConnection.playbackState.value?.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Qect,
                        SwitchFirebaseAnalytics.Event.Name.Pause,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    transportControls?.pause()
                }
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Qect,
                        SwitchFirebaseAnalytics.Event.Name.Play,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    transportControls?.play()
                }
            }
        } else {
            // A different song, or no current Qect media, starts the preview coroutine on the main
            // scope.
            scope.launch {
                ApplePreviewPlayCoroutine(this@VerticaleHomePresenter, songPlayed)
            }
        }
    }

    override fun onClickReplayGeneric(replayGeneric: Replay, content: Content) {
        getActiveView()?.navigateToDetailSound(replayGeneric, content, null to false)
    }

    override fun onClickPlayReplayGeneric(
        replayGeneric: Replay,
        content: Content,
        peopleList: List<People>
    ) {
        // Same toggle-or-start rule as the content path of onClickPlayHighlight.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replayGeneric.id) {
            togglePlayPause()
        } else {
            playReplay(replayGeneric, content, peopleList)

            transportControls?.setPlaybackSpeed(1F)
            // Display player
            getActiveView()?.showPlayer()
        }
    }

    override fun onClickWatchLiveRadioEmission(radio: Radio) {
        // This Firebase event is sent on every call, while navigation and the ATI event need a
        // non-blank videoLive.
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Vertical,
            SwitchFirebaseAnalytics.Event.Name.Play,
            SwitchFirebaseAnalytics.Event.Category.PlayerVideo
        )
        if (radio.videoLive.isNotEmptyNorBlank()) {
            getActiveView()?.navigateToVideo(radio)
            // ATI Tracking
            ATIManager.trackATIEvent(
                ATIManager.EventClick.TOUCH,
                ATIManager.Click.Custom(radio.title),
                ATIManager.Chapter1.LiveVideo
            )
        }
    }

    override fun onClickListenRadioEmission(radio: Radio?) {
        // Falls back to the live display's radio when no radio is passed in.
        val radioItem = radio ?: liveRadioDisplay?.radio
        // Toggling is only considered when the current media is live or a web radio; any other
        // media, or none, goes to the fresh start branch below.
        if (currentMedia?.isLive() == true || currentMedia?.isWebRadio() == true) {
            // Toggle the radio already loaded, otherwise (re)start it
            if (radioItem?.id == currentMedia.mediaId() && currentState?.state != PlaybackStateCompat.STATE_NONE) {
                // The same radio in the playing state pauses, and in the paused state plays; other
                // states send no command.
                when (currentState?.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        SwitchFirebaseAnalytics.trackEvent(
                            SwitchFirebaseAnalytics.Event.Action.Vertical,
                            SwitchFirebaseAnalytics.Event.Name.Pause,
                            SwitchFirebaseAnalytics.Event.Category.Player
                        )
                        transportControls?.pause()
                    }
                    PlaybackStateCompat.STATE_PAUSED -> {
                        SwitchFirebaseAnalytics.trackEvent(
                            SwitchFirebaseAnalytics.Event.Action.Vertical,
                            SwitchFirebaseAnalytics.Event.Name.Play,
                            SwitchFirebaseAnalytics.Event.Category.Player
                        )
                        // ATI Tracking
                        ATIManager.trackATIEvent(
                            ATIManager.EventClick.TOUCH,
                            ATIManager.Click.Custom(radioItem?.title ?: ""),
                            ATIManager.Chapter1.LiveAudio
                        )
                        transportControls?.play()
                    }
                }
            } else {
                // Another radio, or the same one in STATE_NONE, is restarted without an ATI event.
                transportControls?.playFromMediaId(radioItem?.id, null)
                transportControls?.setPlaybackSpeed(1F)
            }
        } else {
            // A start from non-radio media is the only path that sends the start event here.
            transportControls?.playFromMediaId(radioItem?.id, null)
            transportControls?.setPlaybackSpeed(1F)
            // ATI Tracking
            ATIManager.trackATIEvent(
                ATIManager.EventClick.TOUCH,
                ATIManager.Click.Custom(radioItem?.title ?: ""),
                ATIManager.Chapter1.LiveAudio
            )
        }
        // Display player
        getActiveView()?.showPlayer()
    }

    override fun onClickArticle(article: News) {
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.ClicArticle,
            SwitchFirebaseAnalytics.Event.Name.Custom,
            SwitchFirebaseAnalytics.Event.Category.News,
            article.title
        )
        // The Firebase event above carries the article title as its custom label.
        getActiveView()?.navigateToNewsWebView(article)
    }

    override fun onClickButtonNextSchedule(deeplink: Block.Deeplink) {
        // ATI Tracking
        ATIManager.trackATIEvent(
            ATIManager.EventClick.NAVIGATION,
            ATIManager.Click.Custom(liveRadioDisplay?.radio?.title ?: ""),
            ATIManager.Chapter1.ShowSchedules,
        )
        getActiveView()?.navigateToDeeplink(deeplink)
    }

    override fun onClickDetailContent(content: Content, peopleList: List<People>) {
        // Navigation and tracking need a live radio display; without it the click is ignored.
        liveRadioDisplay?.also { radioDisplay ->
            getActiveView()?.run { navigateToDetailProgram(content, peopleList.map { it.id }, radioDisplay.radio) }
            // Each content block whose compared item has the content's title sends its own ATI
            // event. If the first row is empty, the first item of the next non-empty row is the
            // one compared.
            homeBlocks?.filterIsInstance<BlockContent>()?.takeIf { it.isNotEmpty() }?.forEach { blockContent ->
                // Only the first item of the first carousel row is compared
                blockContent.carousel.firstNotNullOfOrNull { row ->
                    row.firstNotNullOfOrNull { item ->
                        if (item.title == content.title) {
                            ATIManager.trackATIEvent(
                                ATIManager.EventClick.NAVIGATION,
                                ATIManager.Click.Custom(content.title),
                                ATIManager.Chapter1.Custom(blockContent.title)
                            )
                        }
                        // Returning non-null Unit makes each firstNotNullOfOrNull stop at its first
                        // element. An empty carousel or first row is skipped.
                        Unit
                    }
                }
            }
        }
    }

    override fun onClickPlayContent(content: Content) {
        // A content with no replays cannot be played, so the coroutine is not started.
        if (content.replayList.isEmpty()) return
        ioScope.launch {
            TogglePlayOrStartContent(content, this@VerticaleHomePresenter)
        }
    }

    override fun onClickDownload(download: Download?, replay: Replay?, isFromCard: Boolean) {
        // Logged-out users are sent to the account screen whatever the download state is.
        if (Session.isLoggedIn()) {
            // No download yet means a new download of the replay; the ATI event is sent only when
            // the click came from a card.
            if (download == null) replay?.also {
                downloadServiceManager.service?.downloadReplay(replay)
                if (isFromCard) ATIManager.trackATIEvent(
                    ATIManager.EventClick.DOWNLOAD,
                    ATIManager.Click.Custom(replay.title),
                    ATIManager.Chapter1.DownloadReplay
                )
            }
            else {
                // A running download is cancelled, a RE_DOWNLOADING one is started again without
                // tracking, and any other state does nothing.
                if (download.state == DownloadState.DOWNLOADING) replay?.also {
                    downloadServiceManager.service?.cancelDownloadOfReplay(it)
                    if (isFromCard) ATIManager.trackATIEvent(
                        ATIManager.EventClick.DOWNLOAD,
                        ATIManager.Click.Custom(replay.title),
                        ATIManager.Chapter1.DownloadReplayCancel
                    )
                }
                else if (download.state == DownloadState.RE_DOWNLOADING) replay?.also {
                    downloadServiceManager.service?.downloadReplay(it)
                }
            }
        } else {
            getActiveView()?.navigateToAccount()
        }
    }

    override fun onNewsletterSubscriptionChanged(slug: String, enabled: Boolean) {
        // Only the latest toggle is kept, and it reaches the server from onDestroy through
        // pushNewsletters; a logged-out user gets the connection wall and nothing is stored.
        if (Session.isLoggedIn()) {
            newsletterSlug = slug
            newsletterEnabled = enabled
        } else getActiveView()?.showConnectionWall()
    }

    override fun onPause() {
        // Read and cleared by onResume.
        wasPaused = true
    }

    override fun onResume() {
        // Thematics come from the first BlockThematicHome; with loaded blocks but no such block
        // the manager gets an empty list.
        if (homeBlocks != null && !liveRadioDisplay.isWebRadio()) {
            val thematics = homeBlocks?.filterIsInstance<BlockThematicHome>()?.firstOrNull()?.thematicsList
            ThematicManager.thematicsList = thematics?.toMutableList() ?: mutableListOf()
        }
        // Clearing the flag first means that the next resume does not refresh again unless another
        // pause comes in between.
        if (wasPaused) {
            wasPaused = false
            liveRadioDisplay?.also {
                scope.launch { ScheduleDisplayUpdater(it) }
                // The cached vertical for this radio slug decides whether recently played songs
                // are refreshed: only a block list holding a BlockQectServer triggers it.
                ScheduleManager.ramVertical[it.radio.slug]?.also { block ->
                    val hasQect = block.any { item -> item is BlockQectServer }
                    if (hasQect) scope.launch { RecentlyPlayedUpdater(it) }
                }
            }
        }
    }

    override fun onViewCreated(verticaleDisplay: VerticaleDisplay?) {
        // Three cases: a live radio display loads the radio home, a home tab loads the home
        // blocks, and anything else, including a null display, closes the screen.
        val radioDisplay = verticaleDisplay?.liveRadioDisplay
        if (radioDisplay != null) {
            (getActiveView() as? VerticaleHomeFragment)?.let {
                DataLayerTracking.track(
                    DataLayerScreenTag(
                        DataLayerUser(
                            it.requireContext(), radioDisplay.radio
                        ),
                        DataLayerPage.Detail(
                            radioDisplay.radio.title,
                            VerticaleHomeFragment::class.java.name,
                            radioDisplay.content?.title
                        )
                    )
                )
            }
            (getActiveView() as? VerticaleHomeFragment)?.context?.also { bindToDownloadService(it) }
            // Stored before loading so that click handlers that read liveRadioDisplay work once
            // the loader has run.
            liveRadioDisplay = radioDisplay
            scheduleRadioEnd(radioDisplay, radioDisplay.radio.slug)
            scope.launch { VerticaleHomeLoader(this@VerticaleHomePresenter, radioDisplay).load() }
        } else if (verticaleDisplay?.homeTab != null) {
            scope.launch { loadHomeBlocks(verticaleDisplay, this@VerticaleHomePresenter) }
        } else {
            getActiveView()?.exitScreen()
        }
    }

    /**
     * Handed to ScheduleManager as the callback that runs when the registered schedule end is
     * reached.
     */
    val liveRadioListener = RadioDisplayChangeHandler(this)

    /**
     * Example: key "abc" gives "VerticaleRadioPresenter_abc", the same format that
     * scheduleRadioEnd uses for its key.
     */
    fun buildKeyListener(key: String) = "${logTag}_$key"

    /**
     * Returns null and registers nothing when the display has no schedule; otherwise it registers
     * the schedule's dateEnd under the key logTag_radioSlug.
     */
    fun scheduleRadioEnd(display: LiveRadioDisplay, radioSlug: String) = display.schedule?.run {
        ScheduleManager.registerEndRadioDisplay(
            scope, dateEnd, "${logTag}_$radioSlug", radioSlug, liveRadioListener
        )
    }

    suspend fun getThematicBlock(): List<VerticaleViewItem> {
        // Returns an empty list when no blocks are loaded, when no BlockThematicHome exists, or
        // when the builder returns null; the builder itself runs on Dispatchers.IO.
        val blocks = homeBlocks ?: return emptyList()
        return blocks.filterIsInstance<BlockThematicHome>().run {
            if (isNotEmpty()) withContext(Dispatchers.IO) { buildThematicBlockItems(this@run, this@VerticaleHomePresenter) } ?: emptyList()
            else emptyList()
        }
    }

    fun onNewSubscribedList(subscribedList: List<SubscriptionContent>) {
        // Each new list starts its own task on the main scope, so rapid updates can overlap.
        scope.launch { SubscriptionOnResumeTask(subscribedList) }
    }

    override fun updateAstroSign(astroBlock: BlockAstro?) {
        // Forwards the sign only when the loaded blocks contain an astro block; while homeBlocks
        // is null nothing is forwarded.
        if (homeBlocks?.any { it is BlockAstro } == true) getActiveView()?.onUpdateAstroBlock(astroBlock)
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        // The base handler runs first, so the currentState read below is the one it has just
        // updated.
        super<APlayerPresenter>.onCurrentPlayingChanged(mediaMetadataCompat)
        previousMedia?.also {
            // The previous media is given a state from createPlaybackState() so its item in the
            // view is redrawn with that state.
            getActiveView()?.updateReplayState(createPlaybackState(), it)
        }
        getActiveView()?.updateLiveState(currentState, mediaMetadataCompat)
        getActiveView()?.updateReplayState(currentState, mediaMetadataCompat)
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        // Base state is updated first, then both live and replay items are told about the new
        // state.
        super<APlayerPresenter>.onPlaybackStateChanged(playbackStateCompat)
        getActiveView()?.updateLiveState(playbackStateCompat, currentMedia)
        getActiveView()?.updateReplayState(playbackStateCompat, currentMedia)
    }

    override fun onLastReplaysListFetched(radioId: String, lastReplaysList: List<Replay>) {
        // Lists from web radios or from another radio than the displayed one are ignored.
        if (liveRadioDisplay.isWebRadio() || liveRadioDisplay?.radio?.id != radioId) return
        val viewItemList = ArrayList<VerticaleViewItem>()
        // Uses the first thematic block's background color, or 0 when there is none.
        val color = homeBlocks?.filterIsInstance<BlockThematicHome>()?.getOrNull(0)?.backgroundColor ?: 0
        ioScope.launch {
            // The list passed in is empty; the builder runs on the IO scope.
            ReplayItemsBuilder(lastReplaysList, viewItemList, color)
        }
    }

    /** PlaybackListener method implementation **/
    override fun playbackCountChange(count: Int) {
        // Only logs; the count is not used.
        logd("--PlaybackListener--", "VerticaleHomePresenter -- playbackCountChange Triggered")
    }

    fun createReplayHistoricItem(
        content: Content, replay: Replay, people: ArrayList<People>, radio: Radio
    ) = ReplayGenericVerticaleViewItem(
        Position.Middle,
        VerticaleViewItem.BlockType.ReplayHistoric,
        ReplayGenericVerticaleViewItem.Theme.Dark,
        (view as VerticaleHomeFragment).context?.getColor(R.color.backgroundHistoricVerticale) ?: 0,
        replay,
        people,
        radio,
        content,
        true,
        replay.savedThousandage,
        replay.savedPosition,
        null
    )

    /**
     * Falls back to a fixed French title when the fragment has no context.
     */
    fun createHistoricTitleItem() = TitleVerticaleViewItem.fromResValue(
        Position.Start,
        VerticaleViewItem.BlockType.ReplayHistoric,
        (view as VerticaleHomeFragment).context?.getString(
            R.string.historic_block_custom_title
        ) ?: "Reprenez la lecture",
        R.color.titleHistoricVerticale,
        R.color.backgroundHistoricVerticale
    )

    override fun playbacksReadyToBeFetched() {
        // Nothing is shown without a live radio display.
        liveRadioDisplay?.radio?.also { radio ->
            val items = PlaybackManager.getHistoricReplayList(radio.slug, 3)
            // The title item always comes first. Example: three replays give title, Middle,
            // Middle, End; one replay gives title, End; no replays send only the title.
            val list = arrayListOf<VerticaleViewItem>(createHistoricTitleItem())
            for ((index, replay) in items.withIndex()) {
                val isLastItem = index == items.lastIndex
                val position = if (isLastItem) Position.End else Position.Middle
                // A replay whose program is not in contentMap ends the whole block: return@also
                // skips the call below, so the view receives no historic list at all on this call.
                val content = contentMap[replay.programId] ?: return@also
                // People keep peopleMap's iteration order, not the order of content.peopleIdList.
                val match = peopleMap.filterKeys { id -> content.peopleIdList.contains(id) }
                val people = ArrayList<People>(match.values)
                val replayItem = createReplayHistoricItem(content, replay, people, radio).copy(position = position)
                list.add(replayItem)
            }
            getActiveView()?.onAddHistoricBlock(list.toList())
        }
    }

    override fun update(replay: Replay) {
        logd("--PlaybackListener--", "VerticaleHomePresenter -- addOrUpdate Triggered")
        // A replay with a nonzero saved position is added to or updated in the historic block; a
        // zero position removes it.
        if (replay.savedPosition != 0L) {
            liveRadioDisplay?.radio?.also { radio ->
                contentMap[replay.programId]?.let { content ->
                    val match = peopleMap.filterKeys { id -> content.peopleIdList.contains(id) }
                    val people = ArrayList<People>(match.values)
                    // Only replays whose radioId equals the displayed radio's slug reach the view;
                    // items for other radios are dropped.
                    if (radio.slug == replay.radioId) {
                        getActiveView()?.onAddOrUpdateReplayToHistoricBlock(
                            createHistoricTitleItem(), createReplayHistoricItem(content, replay, people, radio)
                        )
                    }
                }
            }
        } else removeReplayFromHistoric(replay.id)
    }

    fun removeReplayFromHistoric(replayId: String) {
        // Does nothing without a live radio display.
        liveRadioDisplay?.radio?.also { radio ->
            val playbacks = PlaybackManager.getHistoricReplayList(radio.slug)
            // When the history holds more than two entries, the one at index 2 is sent as a
            // replacement item. Example: history [r1, r2, r3, r4] sends r3; history [r1, r2] sends
            // only the removal.
            if (playbacks.size > 2) {
                val item = playbacks[2]
                // When the program is missing, the view is told of the removal without a
                // replacement item.
                val content = contentMap[item.programId]
                if (content == null) {
                    getActiveView()?.onRemoveReplayFromHistoricBlock(replayId)
                    return
                }
                // People are resolved the same way as in playbacksReadyToBeFetched.
                val people = ArrayList<People>(peopleMap.filterKeys { content.peopleIdList.contains(it) }.values)
                getActiveView()?.onRemoveReplayFromHistoricBlock(replayId, createReplayHistoricItem(content, item, people, radio))
            } else {
                getActiveView()?.onRemoveReplayFromHistoricBlock(replayId)
            }
        }
    }

    override fun remove(id: String) {
        logd("--PlaybackListener--", "VerticaleHomePresenter -- remove Triggered")
        // Removal from PlaybackManager takes the same path as a zero saved position in update.
        removeReplayFromHistoric(id)
    }

    override fun refresh() {
        // Only logs.
        logd("--PlaybackListener--", "VerticaleHomePresenter -- refresh Triggered")
    }

    override fun signIn(user: User) {
        // Web radio homes have no thematic block to refresh.
        if (liveRadioDisplay.isWebRadio()) return
        scope.launch { thematicBlockViewRefresh(this@VerticaleHomePresenter) }
    }

    override fun signOut() {
        // The follow list is reset and the historic block removed even on a web radio; only the
        // thematic reload is skipped there.
        getActiveView()?.setDisconnectFollowList()
        if (!liveRadioDisplay.isWebRadio()) {
            scope.launch { thematicBlockViewLoader(this@VerticaleHomePresenter) }
        }
        getActiveView()?.onRemoveHistoricBlock()
    }

    /** Thematic Listener Methods **/
    override fun onThematicsSubscribedListFetched(thematicsSubscribedList: List<Thematic>) {
        // Web radios and empty lists leave the thematic block untouched.
        if (liveRadioDisplay.isWebRadio() || thematicsSubscribedList.isEmpty()) return
        scope.launch { ThematicBlockUpdater() }
    }

    /**
     * Left empty; timetable changes are not handled here.
     */
    override fun onTimetableHasChanged(wasNull: Boolean) {
    }

    override fun onShowError() {
        getActiveView()?.onShowError()
    }

    /** Favorite Listener Methods **/
    override fun onFavoriteStateChanged(favorite: Favorite, sender: String) {
        // Changes sent under this view's own class name are not echoed back to the view.
        if (sender != getActiveView()?.javaClass?.name) getActiveView()?.updateRecentlyPlayedFavorite(favorite)
    }

    /**
     * Count changes are ignored here.
     */
    override fun onFavoriteCountChanged(count: Int) {
    }

    /**
     * Fetched favorite lists are ignored here.
     */
    override fun onFavoriteViewItemListFetched(viewItemList: List<QectViewItem>) {
    }

    /**
     * User changes are ignored here; signIn and signOut cover login state.
     */
    override fun onUserChanged(user: User) {
    }

    /** Download Methods **/
    override fun onDownloadError(download: Download) {
        // Error, finish, progress and start all redraw the same download item; only progress
        // passes a value.
        getActiveView()?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        getActiveView()?.updateItemDownload(download)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        getActiveView()?.updateItemDownload(download, progress)
    }

    override fun onDownloadStarted(download: Download) {
        getActiveView()?.updateItemDownload(download)
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        // The base class handles the position first. The display value is the first part of
        // toDisplayProgress against the current media's duration, cut to an Int.
        super.onMediaProgressChanged(mediaPosition)
        val position = mediaPosition.toDisplayProgress(currentMedia.duration()).first.toInt()
        getActiveView()?.updateProgress(position, mediaPosition, currentMedia)
    }

    override fun updateStateUi(state: Int, replay: Replay, hasEnded: Boolean) {
        // Forwards replay UI state changes from the playback manager straight to the view.
        getActiveView()?.onUpdateReplayState(state, replay, hasEnded)
    }

    // The view is only handed out while the main scope is still active
    fun getActiveView() = if (scope.isActive) view else null
}
