/*
 * Drives a radio's vertical screen. It takes view callbacks and turns them into navigation calls
 * on the view, player transport commands, or coroutine loaders that receive this presenter. It
 * also relays player, download, favourite, session, astro, thematic and playback-history events
 * back to the view. onViewCreated stores the LiveRadioDisplay in radioDisplay and starts loading;
 * many handlers are guarded by radioDisplay?.let and skip their work until then. Listeners
 * registered in init are removed in onDestroy. onDestroy also cancels the main-scope job at once,
 * but lets the IO scope finish pushing the pending interest and newsletter choices before its own
 * job is cancelled.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import app.vertical.radio.BlockListLoader
import app.vertical.radio.followContent
import app.vertical.radio.LiveRadioDisplaySuspend
import app.vertical.radio.LiveRadioUpdater
import app.vertical.radio.loadReplayContentCoroutine
import app.vertical.radio.PeopleContentLoader
import app.vertical.radio.playApplePreviewCoroutine
import app.vertical.radio.playFirstReplayCoroutine
import app.vertical.radio.playHighlightContentCoroutine
import app.vertical.radio.radioMatchCoroutine
import app.vertical.radio.RadioVerticaleLoader
import app.vertical.radio.RecentlyPlayedLoader
import app.vertical.radio.locateReplayContent
import app.vertical.radio.loadReplayItems
import app.vertical.radio.SubscriptionResumeSuspend
import app.vertical.radio.ThematicBlockLoader
import app.vertical.radio.loadThematicBlock
import app.vertical.radio.updateThematicBlock
import app.vertical.radio.ThematicHomeItemsLoader
import app.vertical.radio.ThematicsUpdater

import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.FavoriteListener
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.account.PlaybackListener
import com.jaltevo.app.account.PlaybackManager
import com.jaltevo.app.account.ReplayPodcastUIListener
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.ThematicManager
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
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.BlockThematicHome
import com.jaltevo.app.mobile.Content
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
import com.jaltevo.app.mobile.Verticale
import com.jaltevo.app.mobile.SubscriptionContent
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

import app.concurrent.futures.AppUtils.Companion.createMainScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view is handed to APlayerPresenter only when it is a VerticaleRadioFragment; for any other
 * view type the cast yields null and null is passed instead. The three true flags are passed
 * through unchanged.
 */
class VerticaleRadioPresenter(
    override var view: VerticaleRadioContract.View?,
    val localReplayRepository: LocalReplayRepository
) :
    APlayerPresenter(view as? VerticaleRadioFragment, true, true, true),
    VerticaleRadioContract.Presenter,
    Session.SessionListener,
    FavoriteListener,
    AstroManager.AstroListener,
    ThematicManager.ThematicListener,
    PlaybackListener,
    ReplayPodcastUIListener {

    /**
     * Block list of the screen, read by getThematicBlock, onLastReplaysListFetched and
     * updateAstroSign. It must be assigned before any of them runs, or reading the lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var verticale: List<Block>

    /**
     * Pending newsletter choice, recorded by onNewsletterSubscriptionChanged for logged-in users
     * and sent by pushNewsletters. While either field is null, pushNewsletters sends nothing.
     */
    private var newsletterSlug: String? = null
    private var newsletterEnabled: Boolean? = null

    /**
     * Set in onViewCreated; stays null for a home-tab screen.
     */
    var radioDisplay: LiveRadioDisplay? = null
    /**
     * Keyed by people id; historic items take the entries whose key appears in the content's
     * peopleIdList.
     */
    var peopleMapping: Map<String, People> = emptyMap()
    /**
     * Keyed by program id; a historic replay whose programId has no entry here gets no item.
     */
    var contentRadioMatchMapping: Map<String, Content> = emptyMap()
    /**
     * Set when the notification error screen is opened, so that the next onResume retries the
     * toggle once if Batch is enabled by then.
     */
    private var notificationErrorShown: Boolean = false

    val applePreviewRepository = ApplePreviewItuneRepository()
    val recentlyPlayedRepository = MediaRecentlyPlayedRepository()

    // NÉCESSITE UNE COROUTINE
    val job = Job()
    /**
     * scope is built from job, and job is cancelled in onDestroy.
     */
    val scope = createMainScope(job)

    // NÉCESSITE UNE COROUTINE
    private val ioJob = Job()
    /**
     * Separate IO scope with its own job, so onDestroy can cancel job at once while the final
     * interest and newsletter push still runs here; ioJob is cancelled only when that push
     * completes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)

    /**
     * Its action is uppercased before being compared with an interest's revoId in fetchInterests,
     * but pushInterest sends it as is, as the interest key.
     */
    var headerButton: Verticale.HeaderButton? = null

    /**
     * Set by onPause, so onResume only refreshes after a real pause and not on the first resume.
     */
    private var paused = false
    /**
     * Mirrors the subscription result computed by fetchInterests.
     */
    var notificationActive = false
    private val tag = "VerticaleRadioPresenter"

    /**
     * Thematic slugs toggled by didClickThematic; onClickCommonButton only starts ThematicsUpdater
     * when this list is not empty.
     */
    val currentThematicsSubscribedList = mutableListOf<String>()

    // rappelé à la fin de l'affichage radio en cours
    val liveRadioListener: (LiveRadioDisplay) -> Unit = { display ->
        scheduleRadioEnd(display, display.radio.slug)

        scope.launch { LiveRadioUpdater(display) }
    }

    /**
     * Registers seven listeners: Session, ContentSubscriptionRepository, FavoriteManager,
     * AstroManager, ThematicManager, and PlaybackManager as both a listener and a UI listener.
     * onDestroy removes each of them in the same set.
     */
    init {
        Session.addListener(this)
        // Bound references to the same function and receiver compare equal in Kotlin, which lets
        // onDestroy remove this one with a fresh ::onNewSubscribedList.
        ContentSubscriptionRepository.addListener(::onNewSubscribedList)
        FavoriteManager.addListener(this)
        AstroManager.addListener(this)
        ThematicManager.addListener(this)
        PlaybackManager.addListener(this)
        PlaybackManager.addUIListener(this)

        // NÉCESSITE UNE COROUTINE
        scope.launch { PeopleContentLoader(this@VerticaleRadioPresenter).load() }
    }

    /**
     * Example: slug "abc" gives "VerticaleRadioPresenter_abc"; a null slug is interpolated as
     * "VerticaleRadioPresenter_null".
     */
    fun buildKeyListener(slug: String?): String = "${tag}_$slug"

    /** Le bouton de notification est actif si l'intérêt de la radio est déjà souscrit */
    fun fetchInterests() {
        // With no user, or a user with no interests list, it returns without touching
        // notificationActive or the view.
        val interests = Session.user?.interests ?: return
        // The radio counts as subscribed only if some interest has the radio slug as domain and a
        // revoId equal to the uppercased header action. With no radio, the slug side is an empty
        // string. With no header button, the right side is null, so only a null revoId matches.
        val subscribed = interests.any { domainInterest ->
            domainInterest.domain == (radioDisplay?.radio?.slug ?: "") &&
                domainInterest.interest?.revoId == headerButton?.action?.uppercase()
        }
        notificationActive = subscribed
        view?.initNotification(subscribed)
    }

    /**
     * Hands every BlockThematicHome in verticale to ThematicHomeItemsLoader on the IO dispatcher
     * and returns what it yields. With no such block, it returns an empty list without switching
     * threads.
     */
    suspend fun getThematicBlock(): List<VerticaleViewItem> {
        val thematicHomeBlocks = verticale.filterIsInstance<BlockThematicHome>()
        return if (thematicHomeBlocks.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                ThematicHomeItemsLoader(this@VerticaleRadioPresenter, thematicHomeBlocks)
            }
        } else {
            emptyList()
        }
    }

    /**
     * Each list received from ContentSubscriptionRepository is passed to SubscriptionResumeSuspend
     * inside the main scope.
     */
    fun onNewSubscribedList(subscribedList: List<SubscriptionContent>) {
        scope.launch { SubscriptionResumeSuspend(this@VerticaleRadioPresenter, subscribedList)() }
    }

    suspend fun pushInterest(enabled: Boolean) {
        // Builds a domain-to-(action-to-flag) map. Every domain the user already has gets an empty
        // entry; then only the radio slug gets the header action set to enabled. Example: domains
        // "a" and "b", slug "b", action "alert", enabled true gives {a={}, b={alert=true}}. With
        // no header button or radio, only the empty entries are sent.
        val interests = HashMap<String, HashMap<String, Boolean>>()
        Session.user?.interests?.forEach { domainInterest ->
            if (!interests.containsKey(domainInterest.domain)) {
                interests[domainInterest.domain] = HashMap()
            }
        }
        headerButton?.action?.let { action ->
            radioDisplay?.radio?.slug?.let { slug ->
                if (!interests.containsKey(slug)) {
                    interests[slug] = HashMap()
                }
                interests[slug]?.put(action, enabled)
            }
        }
        val result = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.updateInterest(interests) }
        // Only a Success result replaces the session's interest subscriptions; any other result
        // leaves Session unchanged.
        if (result is NetworkManager.ApiResult.Success) {
            Session.updateInterestSubscriptions(result.value)
        }
    }

    suspend fun pushNewsletters() {
        // Sends nothing unless a newsletter choice was recorded during this screen's life.
        if (newsletterEnabled == null || newsletterSlug == null) return

        // Sends the user's full communication set: each keeps its activated flag, except the one
        // matching newsletterSlug, which takes newsletterEnabled. A slug the user had no entry for
        // is added afterwards. Example: x=true, y=false with choice y=true gives {x=true, y=true}.
        val newsletters = HashMap<String, Boolean>()
        Session.user?.communicationSubscriptions?.forEach { subscription ->
            subscription.communication?.let { communication ->
                val slug = communication.slug
                newsletters[slug] = if (communication.slug == newsletterSlug) {
                    newsletterEnabled ?: false
                } else {
                    communication.activated
                }
            }
        }
        // newsletter absente des souscriptions de l'utilisateur
        newsletterSlug?.takeIf { !newsletters.containsKey(it) }?.let { slug ->
            newsletters[slug] = newsletterEnabled ?: false
        }
        // The server answer replaces the session's communication subscriptions only on Success.
        val result = NetworkManager.executeRequest { NetworkManager.rtlConnectNetwork.updateCommunication(newsletters) }
        if (result is NetworkManager.ApiResult.Success) {
            Session.updateCommunicationSubscriptions(result.value)
        }
    }

    override fun onClickClose() {
        view?.exitScreen()
    }

    override fun onClickEditoPrimary(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickAstroButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickAstroCardButton(
        deeplink: Block.Deeplink,
        astroSign: String,
        periodicity: String
    ) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickFollowContent(item: SubItemCarouselItemAdapter.SubContentViewItem, position: Int) {
        // Logged-out users are sent to the account screen and this screen is closed instead of
        // following the content.
        if (Session.isLoggedIn()) {
            scope.launch { followContent(this@VerticaleRadioPresenter, item, position) }
        } else {
            view?.navigateToAccount()
            view?.exitScreen()
        }
    }

    /**
     * Only records the choice; nothing is sent until onDestroy calls pushNewsletters. A later call
     * overwrites an earlier one, so only the last toggled newsletter is pushed.
     */
    override fun onNewsletterSubscriptionChanged(slug: String, enabled: Boolean) {
        if (Session.isLoggedIn()) {
            newsletterSlug = slug
            newsletterEnabled = enabled
        } else {
            view?.showConnectionWall()
        }
    }

    override fun onClickNotifications() {
        if (Session.isLoggedIn()) {
            // The toggle is allowed when the view reports notifications enabled, or failing that
            // when Batch is enabled. Otherwise the error screen opens, and notificationErrorShown
            // makes onResume retry the toggle once.
            if (view?.isNotificationEnabled() == true) {
                // notification activées on peut activer/desactiver
                view?.toggleNotification()
            } else if (BatchManager.isEnabled()) {
                // Batch activé on peut activer/desactiver
                view?.toggleNotification()
            } else {
                // sinon on affiche l'erreur de notification
                notificationErrorShown = true
                view?.navigateToNotificationCmpError()
            }
        } else {
            view?.showConnectionWall()
        }
    }

    override fun onClickEventButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickThematicExplorer(thematicExplorer: ThematicExplorer) {
        // Ignored until radioDisplay is set, because the thematic screen needs the radio.
        radioDisplay?.let { display ->
            view?.navigateToThematic(thematicExplorer, display.radio)
        }
    }

    override fun onClickCommonButton(deeplink: Block.Deeplink) {
        // For logged-in users, the ":me/thematics" link does not navigate. It saves the picked
        // thematics on the IO scope when at least one is picked, and shows a toast otherwise.
        // Logged-out users, and any other link, just navigate to the deeplink.
        if (deeplink.link == ":me/thematics") {
            if (Session.isLoggedIn()) {
                if (currentThematicsSubscribedList.isNotEmpty()) {
                    // mettre à jour mes thématiques
                    ioScope.launch { ThematicsUpdater() }
                } else {
                    view?.onShowToastNoThematicChosen()
                }
            }
            else {
                view?.navigateToDeeplink(deeplink)
            }
        }
        else {
            view?.navigateToDeeplink(deeplink)
        }
    }

    override fun didClickThematic(slug: String) {
        // Toggles membership, so two clicks on the same slug leave the list as it was, and this
        // method never adds a slug twice.
        if (currentThematicsSubscribedList.contains(slug)) {
            currentThematicsSubscribedList.remove(slug)
        }
        else {
            currentThematicsSubscribedList.add(slug)
        }
    }

    override fun onClickTimeReplayPodcast(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType) {
        view?.navigateToDeeplink(deeplink, blockType)
    }

    override fun onClickPlayHighlight(replay: Replay?, content: Content?) {
        // A replay takes priority over content, and both paths run on the IO scope; with both null
        // the click does nothing.
        if (replay != null) {
            ioScope.launch { loadReplayContentCoroutine(this@VerticaleRadioPresenter, replay) }
        } else if (content != null) {
            ioScope.launch { playHighlightContentCoroutine(content, this@VerticaleRadioPresenter, this@VerticaleRadioPresenter) }
        }
    }

    override fun onClickOnHighlight(replay: Replay?, content: Content?) {
        // Same priority as onClickPlayHighlight: a non-null replay is located, otherwise a
        // non-null content is matched to the radio.
        if (replay != null) {
            ioScope.launch { locateReplayContent(replay, this@VerticaleRadioPresenter) }
        } else if (content != null){
            ioScope.launch { radioMatchCoroutine(content, this@VerticaleRadioPresenter) }
        }
    }

    override fun onClickEditoSecondary(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onShowError() {
        view?.onShowError()
    }

    override fun onClickDetailContent(content: Content, peopleList: List<People>) {
        radioDisplay?.let { radioDisplay ->
            view?.navigateToDetailProgram(content, peopleList.map { it.id }, radioDisplay.radio)
        }
    }

    override fun onClickListenRadioEmission(radio: Radio?) {
        // Uses the given radio, or falls back to the displayed one.
        val currentRadio = radio ?: radioDisplay?.radio
        // If a live or web radio with the same id is already loaded, the click pauses or resumes
        // it, or restarts it from its media id when the state is NONE. In every other case the
        // radio starts from its media id at speed 1.
        if (currentMedia?.isLive() == true || currentMedia?.isWebRadio() == true) {
            if (currentRadio?.id == currentMedia.mediaId()) {
                if (currentState?.state == PlaybackStateCompat.STATE_NONE) {
                    transportControls?.playFromMediaId(currentRadio?.id, null)
                    // on reset le speed de la radio
                    transportControls?.setPlaybackSpeed(1f)
                } else {
                    // States other than PLAYING and PAUSED, such as buffering, leave playback as
                    // it is.
                    when {
                        currentState?.state == PlaybackStateCompat.STATE_PLAYING -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Vertical, SwitchFirebaseAnalytics.Event.Name.Pause, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.pause()
                        }
                        currentState?.state == PlaybackStateCompat.STATE_PAUSED -> {
                            SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Vertical, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)
                            transportControls?.play()
                        }
                    }
                }
            } else {
                transportControls?.playFromMediaId(currentRadio?.id, null)
                // on reset le speed de la radio
                transportControls?.setPlaybackSpeed(1f)
            }
        } else {
            transportControls?.playFromMediaId(currentRadio?.id, null)
            // on reset le speed de la radio
            transportControls?.setPlaybackSpeed(1f)
        }
        // The player is shown whichever branch ran.
        view?.showPlayer()
    }

    override fun onClickMore() {
        radioDisplay?.let { radioDisplay ->
            view?.showKebabMainDialog(radioDisplay.radio)
        }
    }

    override fun onClickMoreReplayGeneric(replayHistoric: Replay, content: Content, radio: Radio, peopleList: List<People>) {
        view?.showReplayGenericKebabDialog(replayHistoric, content, radio, peopleList.map { it.id })
    }

    override fun onClickArticle(article: News) {
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.ClicArticle, SwitchFirebaseAnalytics.Event.Name.Custom, SwitchFirebaseAnalytics.Event.Category.News,article.title)
        view?.navigateToNewsWebView(article)
    }

    override fun onClickDownload(download: Download?, replay: Replay?) {
        // Logged-in users get an action chosen by the current download: none starts a download,
        // DOWNLOADING cancels it, and RE_DOWNLOADING starts it again. Other states, or a null
        // replay, do nothing.
        if (Session.isLoggedIn()) {
            if(download == null) {
                if (replay != null) {
                    downloadServiceManager.service?.downloadReplay(replay)
                }
            }
            else if(download.state == DownloadState.DOWNLOADING) {
                if (replay != null) {
                    downloadServiceManager.service?.cancelDownloadOfReplay(replay)
                }
            }
            else if(download.state == DownloadState.RE_DOWNLOADING) {
                if (replay != null) {
                    downloadServiceManager.service?.downloadReplay(replay)
                }
            }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickButtonNextSchedule(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickWatchLiveRadioEmission(radio: Radio) {
        // The play event is tracked even when the radio has no live video and no navigation
        // follows.
        SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Vertical, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.PlayerVideo)
        if (radio.videoLive.isNotEmptyNorBlank()) {
            view?.navigateToVideo(radio)
        }
    }

    override fun onClickPlayContent(content: Content) {
        with(content) {
            // Only contents with at least one replay start playback; the choice of replay is left
            // to playFirstReplayCoroutine.
            if (replayList.isNotEmpty()) {
                ioScope.launch {
                    playFirstReplayCoroutine(content, this@VerticaleRadioPresenter)
                }
            }
        }
    }

    override fun onClickReplayGeneric(
        replayHistoric: Replay,
        content: Content
    ) {
        view?.navigateToDetailSound(replayHistoric, content, null to false)
    }

    override fun onClickPlayReplayGeneric(replay: Replay, content: Content, peopleList: List<People>) {
        // The same replay already loaded only toggles play and pause. Any other replay starts with
        // speed reset to 1 and the player shown.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replay.id) {
            togglePlayPause()
        } else {
            playReplay(replay, content, peopleList)
            // on reset le speed du replay
            transportControls?.setPlaybackSpeed(1f)
            view?.showPlayer()
        }
    }

    override fun onClickPlayRecentlyPlayed(songPlayed: SongPlayed) {
        // The player is hidden before either branch runs.
        view?.hidePlayer()
        val recentlyPlayingQect = (currentMedia?.isQect() == true)
        // If the current media is a Qect item with the same id, the service's playback state
        // decides the action: PLAYING pauses, PAUSED or STOPPED resumes, and any other state is
        // ignored. Otherwise a preview of the song is started on the main scope.
        if (recentlyPlayingQect && currentMedia.mediaId() == songPlayed.id) {
            val state = musicServiceConnection.playbackState.value?.state
            when (state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Qect, SwitchFirebaseAnalytics.Event.Name.Pause, SwitchFirebaseAnalytics.Event.Category.Player)
                    transportControls?.pause()
                }
                PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED -> {
                    SwitchFirebaseAnalytics.trackEvent(SwitchFirebaseAnalytics.Event.Action.Qect, SwitchFirebaseAnalytics.Event.Name.Play, SwitchFirebaseAnalytics.Event.Category.Player)
                    transportControls?.play()
                }
            }

        } else {
            scope.launch {
                playApplePreviewCoroutine(this@VerticaleRadioPresenter, songPlayed)
            }
        }

    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        // The previous media is repainted with a fresh state from createPlaybackState() before the
        // new media gets the current state.
        if (previousMedia != null) {
            view?.updateReplayState(createPlaybackState(), previousMedia)
        }
        view?.updateLiveState(currentState, mediaMetadataCompat)
        view?.updateReplayState(currentState, mediaMetadataCompat)
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        view?.updateLiveState(playbackStateCompat, currentMedia)
        view?.updateReplayState(playbackStateCompat, currentMedia)
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        super.onMediaProgressChanged(mediaPosition)
        // toDisplayProgress returns a pair, and only its first value is sent along with the raw
        // position.
        val progress = mediaPosition.toDisplayProgress(currentMedia.duration()).first
        view?.updateProgress(progress, mediaPosition, currentMedia)
    }

    override fun onDestroy(enableNotification: Boolean) {
        // enableNotification becomes the interest flag pushed to the server, then newsletters are
        // pushed. ioJob is cancelled only once this coroutine completes.
        ioScope.launch {
            pushInterest(enableNotification)
            pushNewsletters()
        }.invokeOnCompletion { ioJob.cancel() }
        // job is cancelled immediately, unlike ioJob.
        job.cancel()
        removeAudioObservers()
        ContentSubscriptionRepository.removeListener(::onNewSubscribedList)
        Session.removeListener(this)
        FavoriteManager.removeListener(this)
        AstroManager.removeListener(this)
        ThematicManager.removeListener(this)
        PlaybackManager.removeListener(this)
        PlaybackManager.removeUIListener(this)
        (view as? VerticaleRadioFragment)?.context?.let {
            unbindToDownloadService(it)
        }
        onDetachView()
    }

    override fun update(replay: Replay) {
        logd("--PlaybackListener--", "VerticaleHomePresenter -- addOrUpdate Triggered")

        // A non-zero savedPosition means the replay is added to or refreshed in the historic
        // block. This only happens when its program has a matching content and a radio is
        // displayed. A zero position means it is removed.
        if (replay.savedPosition != 0L) {
            // update
            radioDisplay?.let {radioDisplay ->
                radioDisplay.radio?.let { radio ->

                    // historic replay display
                    val content = contentRadioMatchMapping[replay.programId]

                    if (content != null) {
                        // The people order follows peopleMapping's iteration order, because
                        // filtering a Map keeps it.
                        val people = peopleMapping.filter { content.peopleIdList.contains(it.key) }.values.toList()

                        view?.onAddOrUpdateReplayToHistoricBlock(createHistoricTitleItem(), createReplayGenericItem(content, replay, ArrayList(people), radio))
                    }
                }
            }

        } else {
            // remove
            val replayId = replay.id

            // le replay à lastIndex - 2 remplace celui retiré du bloc historique
            val historicList = PlaybackManager.getHistoricReplayList()

            // With three or more historic replays, the one at lastIndex - 2 is offered as a
            // replacement; for a list of 5 that is index 2. With fewer than three, the replay is
            // just removed.
            if (historicList.size >= 3) {
                radioDisplay?.let {radioDisplay ->
                    radioDisplay.radio?.let { radio ->
                        val newReplay = historicList[historicList.lastIndex - 2]

                        val content = contentRadioMatchMapping[newReplay.programId]

                        // With no content match, the replay is only removed, with no replacement.
                        if (content != null) {
                            val people = peopleMapping.filter { content.peopleIdList.contains(it.key) }.values.toList()

                            view?.onRemoveReplayFromHistoricBlock(
                                replayId,
                                createReplayGenericItem(content, newReplay, ArrayList(people), radio)
                            )
                        } else {
                            view?.onRemoveReplayFromHistoricBlock(replayId)
                        }
                    }
                }


            } else {
                view?.onRemoveReplayFromHistoricBlock(replayId)
            }
        }
    }

    /**
     * Applies the same replacement rule as the removal branch of update, keyed by the given id.
     */
    override fun remove(id: String) {
        logd("--PlaybackListener--", "VerticaleHomePresenter -- remove Triggered")

        // le replay à lastIndex - 2 remplace celui retiré du bloc historique
        val historicList = PlaybackManager.getHistoricReplayList()

        if (historicList.size >= 3) {
            radioDisplay?.let { radioDisplay ->
                radioDisplay.radio?.let {radio ->
                    val newReplay = historicList[historicList.lastIndex - 2]

                    val content = contentRadioMatchMapping[newReplay.programId]

                    if (content != null) {
                        val people = peopleMapping.filter { content.peopleIdList.contains(it.key) }.values.toList()

                        view?.onRemoveReplayFromHistoricBlock(
                            id,
                            createReplayGenericItem(content, newReplay, ArrayList(people), radio)
                        )
                    } else {
                        view?.onRemoveReplayFromHistoricBlock(id)
                    }
                }
            }

        } else {
            view?.onRemoveReplayFromHistoricBlock(id)
        }
    }

    /**
     * Only logs; the historic block is not rebuilt here.
     */
    override fun refresh() {
        logd("--PlaybackListener--", "VerticaleRadioPresenter -- refresh Triggered")
    }

    override fun playbacksReadyToBeFetched() {
        // Builds the historic block: a Start title item, then one item per historic replay for the
        // radio slug. The last item is marked End and the others Middle; two replays give Start,
        // Middle, End.
        radioDisplay?.let { radioDisplay ->
            radioDisplay.radio?.let { radio ->
                val historicList = PlaybackManager.getHistoricReplayList(radio.slug, 3)

                val replayGenericList = mutableListOf<VerticaleViewItem>()
                replayGenericList.add(createHistoricTitleItem())

                historicList.forEachIndexed { index, replayHistoric ->
                    val position = when(index) {
                        historicList.lastIndex -> {
                            VerticaleViewItem.Position.End
                        }
                        else -> {
                            VerticaleViewItem.Position.Middle
                        }
                    }

                    // The return leaves playbacksReadyToBeFetched itself, not just this iteration,
                    // because forEachIndexed is inline. A single unmatched replay therefore means
                    // onAddHistoricBlock is not called at all.
                    val content = contentRadioMatchMapping[replayHistoric.programId]
                        ?: // on quitte si le match content n'a pas pu être trouvé
                        return

                    // on récupère les speakers du replay afin de pouvoir les afficher dans la cellule historic
                    val people = peopleMapping.filter { content.peopleIdList.contains(it.key) }.values.toList()

                    replayGenericList.add(createReplayGenericItem(content, replayHistoric, ArrayList(people), radio).copy(position = position))
                }

                // A read-only copy is handed to the view, so later changes to the local list
                // cannot reach it.
                view?.onAddHistoricBlock(replayGenericList.toList())
            }
        }
    }

    override fun onFavoriteCountChanged(count: Int) {}

    override fun onFavoriteStateChanged(favorite: Favorite, sender: String) {
        // Only changes whose sender differs from the view's class name are forwarded to the view.
        if (sender != view?.javaClass?.name) {
            view?.updateRecentlyPlayedFavorite(favorite)
        }
    }

    override fun onFavoriteViewItemListFetched(viewItemList: List<QectViewItem>) {}

    override fun onLastReplaysListFetched(radioId: String, lastReplaysList: List<Replay>) {
        radioDisplay?.run {
            // Ignored unless radioId is the id of the displayed radio.
            if (radio?.id == radioId) {
                val replayGenericList = mutableListOf<VerticaleViewItem>()
                val thematicHomeBlock = verticale.filterIsInstance<BlockThematicHome>()
                // With no BlockThematicHome in verticale, nothing is loaded. The first one's
                // background colour is reused for the last-replays items.
                val firstThematicHomeBlock = thematicHomeBlock.firstOrNull() ?: return@run
                val lastReplayBlockBackgroundColor = firstThematicHomeBlock.backgroundColor
                ioScope.launch {
                    loadReplayItems(lastReplaysList, this@VerticaleRadioPresenter, replayGenericList, lastReplayBlockBackgroundColor)
                }
            }
        }
    }

    override fun onThematicsSubscribedListFetched(thematicsSubscribedList: List<Thematic>) {
        // An empty list starts no loader.
        if (thematicsSubscribedList.isNotEmpty()) {
            scope.launch { ThematicBlockLoader(this@VerticaleRadioPresenter).load() }
        }
    }

    override fun onTimetableHasChanged(wasNull: Boolean) {}

    override fun onUserChanged(user: User) {}

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    /**
     * Implémentation de l'interface SessionListener
     */
    override fun signIn(user: User) {
        // Thematic blocks are loaded after sign-in only when the displayed radio is not a web
        // radio.
        if (!radioDisplay.isWebRadio()) scope.launch { loadThematicBlock(this@VerticaleRadioPresenter) }
    }

    /**
     * Implémentation de l'interface SessionListener
     */
    override fun signOut() {
        // The follow list is reset first; the thematic block is then updated for non-web radios
        // only.
        view?.setDisconnectFollowList()
        if (!radioDisplay.isWebRadio()) scope.launch { updateThematicBlock(this@VerticaleRadioPresenter) }
    }

    override fun playbackCountChange(count: Int) {
        logd("--PlaybackListener--", "VerticaleRadioPresenter -- playbackCountChange Triggered")
    }

    override fun updateAstroSign(astroBlock: BlockAstro?) {
        // Forwarded only when verticale contains a BlockAstro; the block passed to the view may
        // itself be null.
        val astroBlockPresent = verticale.any { it is BlockAstro }
        if (astroBlockPresent) {
            view?.onUpdateAstroBlock(astroBlock)
        }
    }

    override fun updateStateUi(state: Int, replay: Replay, hasEnded: Boolean) {
        view?.onUpdateReplayState(state, replay, hasEnded)
    }

    /**
     * Builds a Middle, dark historic item, and callers change the position with copy. It requires
     * the view to be a VerticaleRadioFragment. The background colour falls back to 0 when the
     * fragment has no context.
     */
    private fun createReplayGenericItem(content: Content, replayGeneric: Replay, peopleList: ArrayList<People>, radio: Radio): ReplayGenericVerticaleViewItem {
        return ReplayGenericVerticaleViewItem(
            VerticaleViewItem.Position.Middle,
            VerticaleViewItem.BlockType.ReplayHistoric,
            ReplayGenericVerticaleViewItem.Theme.Dark,
            (view as VerticaleRadioFragment).context?.getColor(R.color.backgroundHistoricVerticale) ?: 0,
            replayGeneric,
            peopleList,
            radio,
            content,
            true,
            replayGeneric.savedThousandage,
            replayGeneric.savedPosition,
            null
        )
    }

    /**
     * The title falls back to a fixed French string when the fragment has no context.
     */
    private fun createHistoricTitleItem(): TitleVerticaleViewItem {
        return TitleVerticaleViewItem.fromResValue(
            VerticaleViewItem.Position.Start,
            VerticaleViewItem.BlockType.ReplayHistoric,
            (view as VerticaleRadioFragment).context?.getString(R.string.historic_block_custom_title) ?: "Reprenez la lecture",
            R.color.titleHistoricVerticale,
            R.color.backgroundHistoricVerticale
        )
    }

    override fun onPause() {
        paused = true
    }

    override fun onResume() {
        // Runs only after onPause. A pending notification toggle is retried first. Then the live
        // display is refreshed, and recently played songs are reloaded when the cached vertical
        // contains a BlockQectServer.
        if (paused) {
            paused = false

            if (notificationErrorShown) {
                notificationErrorShown = false

                if (BatchManager.isEnabled()) {
                    view?.toggleNotification()
                }
            }

            radioDisplay?.let { display ->
                scope.launch { LiveRadioDisplaySuspend(display, this@VerticaleRadioPresenter)() }

                // A slug with no entry in ramVertical counts as having no Qect block, because null
                // compared with true is false.
                val hasQect = ScheduleManager.ramVertical[display.radio?.slug]?.any { it is BlockQectServer } == true

                if (hasQect) {
                    scope.launch { RecentlyPlayedLoader(display, this@VerticaleRadioPresenter).load() }
                }
            }
        }
    }

    override fun onViewCreated(verticaleDisplay: VerticaleDisplay?) {
        // Tries three cases in order. A live radio display sets up tracking, binds the download
        // service, stores radioDisplay, schedules the end callback and loads the radio vertical.
        // Otherwise a home tab loads its block list. Otherwise the screen is closed. The first two
        // branches end in launch, which returns a non-null Job, so the chain stops there.
        verticaleDisplay?.liveRadioDisplay?.let { radioDisplay ->
            (view as? VerticaleRadioFragment)?.let { fragment ->
                // tracking de l'écran
                DataLayerTracking.track(
                    DataLayerScreenTag(
                        DataLayerUser(fragment.requireContext(), radioDisplay.radio),
                        DataLayerPage.Detail(
                            radioDisplay.radio.title,
                            VerticaleRadioFragment::class.java.name,
                            radioDisplay.content?.title
                        )
                    )
                )
            }

            (view as? VerticaleRadioFragment)?.context?.let { bindToDownloadService(it) }


            // Stored before the end callback is scheduled and before the loader is launched with
            // this presenter.
            this.radioDisplay = radioDisplay

            scheduleRadioEnd(radioDisplay, radioDisplay.radio.slug)

            // With no info, the radio icon is shown at the top; with info, the more button is
            // hidden instead.
            if(verticaleDisplay.info == null)
            {
                view?.setTopRadioIcon(radioDisplay.radio)
            }
            else
            {
                view?.showBtnMore(false)
            }

            scope.launch {
                RadioVerticaleLoader(radioDisplay, this@VerticaleRadioPresenter, verticaleDisplay).load()
            }
        }
            ?: verticaleDisplay?.homeTab?.let {
                scope.launch {
                    BlockListLoader(verticaleDisplay)
                }
            }
            ?: view?.exitScreen()
    }

    /** Planifie un rappel à la fin de l'affichage radio en cours */
    fun scheduleRadioEnd(display: LiveRadioDisplay, slug: String) {
        // Without a schedule nothing is registered. Otherwise liveRadioListener is registered
        // under this presenter's key for the slug, to run at the schedule's end date. That
        // listener schedules again through this method, so each registered end can register the
        // next one.
        display.schedule?.let { schedule ->
            val key = buildKeyListener(slug)
            ScheduleManager.registerEndRadioDisplay(scope, schedule.dateEnd, key, slug, liveRadioListener)
        }
    }
}
