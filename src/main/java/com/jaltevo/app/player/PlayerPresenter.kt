/*
 * Drives the audio player screen by reacting to playback callbacks, download events and user
 * clicks. It builds the list below the player for the current media: a program button, a summary,
 * up to three other replays and carousels of related content. Most callbacks launch a separate
 * action object through scope and pass it this presenter, so those actions share its state
 * (lastPlayingMedia, previousCoverMedia, sleepRemainingTime, sleepDialog, radio). onCreateView
 * binds the download service and starts the view loader. onDetachView cancels job, removes
 * observers and listeners and unbinds the download service.
 */
package com.jaltevo.app.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment

import app.concurrent.futures.AppUtils
import app.player.actions.BackLiveTrackingLambda
import app.player.actions.CurrentPlayingChangedCoroutine
import app.player.actions.DelayedDetailNavigation
import app.player.actions.DesyncCheckLambda
import app.player.actions.FastForwardCoroutine
import app.player.actions.FollowClickCoroutine
import app.player.actions.FollowItemAction
import app.player.actions.NavigateToDetailLambda
import app.player.actions.NavigateToProgramAction
import app.player.actions.NavigateToVideoAction
import app.player.actions.PlayPauseCoroutine
import app.player.actions.PlayerAdStateUpdate
import app.player.actions.PlayerNextStateUpdate
import app.player.actions.PlayerProgressUpdate
import app.player.actions.PlayerSecondaryProgressUpdate
import app.player.actions.PlayerViewLoader
import app.player.actions.PlaybackStateLambda
import app.player.actions.PlaylistHandlingLambda
import app.player.actions.ProgramNotificationLambda
import app.player.actions.Rewind15Coroutine
import app.player.actions.SeekByPercentCoroutine
import app.player.actions.ShowKebabDialog
import app.player.actions.ShowNotificationDialog
import app.player.actions.SkipNextCoroutine
import app.player.actions.SkipPreviousCoroutine
import app.player.actions.SpeedUpdateLambda
import app.player.actions.StartTrackingLambda

import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.ProgramNotificationListener
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.detail.program.about.RelatedContentRepository
import com.jaltevo.app.detail.sound.DetailSoundRepository
import com.jaltevo.app.download.Download
import com.jaltevo.app.download.DownloadState
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.getFullName
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.app.player.goplayer.getContentAndPeople
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.player.kebab.PlaybackSleepBottomDialog
import com.jaltevo.app.player.kebab.PlaybackSpeedBottomDialog
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.goplayer.settings.GoPlayer

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Casts the view to PlayerFragment for the base class, so a view of any other type reaches
 * APlayerPresenter as null.
 */
class PlayerPresenter(
    override var view: PlayerContract.View?,
    private val localReplayRepository: LocalReplayRepository,
    val animTime: Long
) :
    APlayerPresenter(view as? PlayerFragment, true, true, true, true, true, true, true, false, true, true, true),
    PlayerContract.Presenter,
    PlayerClickEvent,
    ProgramNotificationListener {

    companion object {
        /**
         * Passed as viewType in every related-content request made by loadRelatedContent.
         */
        val playerViewType = RelatedContentRepository.RelatedViewType.Player
    }

    /**
     * Live media remembered by onCurrentPlayingChanged. It is replaced only when the media id
     * changes and the new title contains the timetable's current content title, so playing a
     * non-live item keeps the old value.
     */
    var lastPlayingMedia: MediaMetadataCompat? = null

    var duration: Duration? = null

    /**
     * lastPlayingMedia is still null when this initializer runs, so the field starts as null.
     */
    var previousCoverMedia: MediaMetadataCompat? = lastPlayingMedia
    /**
     * Last seek bar value passed to progress(); it starts at 0, so the first move to any value
     * above 0 is tracked as SeekNext.
     */
    private var lastProgress = 0

    /**
     * Set only while the sleep dialog opened by sleepMode is showing, so onSleepProgress can push
     * the remaining time into it; cleared once a delay is picked.
     */
    var sleepDialog: PlaybackSleepBottomDialog? = null
    /**
     * Cached so a newly opened sleep dialog starts with the last remaining-time text.
     */
    var sleepRemainingTime: String? = null

    /**
     * Read for analytics in dataLayerTracking and onClickPlaylist, where it may still be null.
     */
    var radio: Radio? = null
    private val job = Job()
    /**
     * Every coroutine in this presenter is launched here, and job is cancelled in onDetachView.
     */
    private val scope = AppUtils.createMainScope(job)

    private val relatedContentRepository = RelatedContentRepository()
    private val detailSoundRepository = DetailSoundRepository()

    val skipDuration = 15L.toDuration(DurationUnit.SECONDS)

    // media whose cover is shown: the live media while the playing title matches it, else the playing song
    val currentCoverMedia: MediaMetadataCompat?
        get() {
            // Reading this property has a side effect: it can overwrite previousCoverMedia, so two
            // reads in a row can return different media. The live media wins whenever its title
            // equals the playing title. Only titles are compared, not media ids.
            val playingSong = musicServiceConnection.curPlayingSong.value
            // Example: the live title is "Morning" and the playing title is "Song A", with
            // previousCoverMedia "Song B". The first read stores and returns Song A. A second read
            // finds the titles equal and returns the live media. When both titles are null, the
            // live media is returned, which may itself be null.
            if (playingSong?.description?.title == lastPlayingMedia?.description?.title) {
                return lastPlayingMedia
            }
            return if (playingSong?.description?.title != previousCoverMedia?.description?.title) {
                previousCoverMedia = playingSong
                playingSong
            } else {
                previousCoverMedia = lastPlayingMedia
                lastPlayingMedia
            }
        }

    /**
     * When the fragment has no context (not attached), binding is skipped, but the loader still
     * starts.
     */
    override fun onCreateView() {
        (view as? PlayerFragment)?.context?.let { context ->
            // bind download service
            bindToDownloadService(context)
        }


        // PlayerViewLoader receives both the presenter and the launched coroutine's own scope.
        scope.launch { PlayerViewLoader(this@PlayerPresenter).load(this) }
    }

    /**
     * Chooses one of three paths from the media kind; a duration of -1 means the duration is
     * unknown. Live media with a known duration uses the timetable, web radio or unknown duration
     * clears the list, and replays use the media's own metadata.
     */
    suspend fun handlePlayerList(media: MediaMetadataCompat) {
        val hasUnknownDuration = media.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == -1L
        if (media.isLive() && !hasUnknownDuration) {
            // If the timetable is not a SwitchTimetable, the method returns and the current list
            // stays as it is.
            val timetable = GoPlayer.get().timetable as? SwitchTimetable ?: return
            val currentContent = timetable.currentContent
            val currentRadio = timetable.currentRadio
            val currentPeoples = timetable.currentPeoples
            // The live media only matches the timetable when its media id equals the timetable
            // radio's id. Example: media id "radio1" against currentRadio.id "radio2" clears the
            // list.
            val isSameRadio = media.description.mediaId == currentRadio?.id
            if (currentContent != null && currentRadio != null && currentPeoples != null && isSameRadio) {
                view?.updateLocalList(
                    listOf(
                        PlayerViewItemProgramButton(
                            currentContent,
                            currentPeoples,
                            ContentSubscriptionRepository.isContentFollowed(currentContent)
                        ),
                        PlayerViewItemSummaryContent(currentContent.summary, currentContent.about)
                    )
                )
                loadRelatedContent(currentContent, currentRadio)
            } else {
                view?.updateLocalList(emptyList())
            }
            return
        }
        // Live media with an unknown duration also lands here, since the live branch above
        // requires a known duration.
        if (media.isWebRadio() || hasUnknownDuration) {
            view?.updateLocalList(emptyList())
            return
        }
        // Media that is neither live, web radio nor replay leaves the list untouched.
        if (!media.isReplay()) return
        val mediaId = media.description?.mediaId
        val radio = media.getRadio(true)
        val (content, peopleList) = media.getContentAndPeople()
        // Any missing piece returns without clearing, so the previous list stays shown.
        if (radio == null || content == null || peopleList == null || mediaId == null) return
        view?.updateLocalList(
            listOf(
                PlayerViewItemProgramButton(
                    content,
                    peopleList,
                    ContentSubscriptionRepository.isContentFollowed(content)
                ),
                PlayerViewItemSummaryContent(content.summary, content.about)
            )
        )
        // Runs before loadRelatedContent and finishes first, so the replay section is appended
        // ahead of the related section.
        loadReplays(radio, content, mediaId)
        loadRelatedContent(content, radio)
    }

    /**
     * Fetches the content detail, drops the replay now playing and keeps at most three. Example:
     * replays [a, b, c, d, e] with mediaId b gives [a, c, d].
     */
    suspend fun loadReplays(radio: Radio, content: Content, mediaId: String) {
        val detailSound = detailSoundRepository.getContentById(content.id) ?: return
        val replays = detailSound.replayList
            .filterNot { it.id == mediaId }.take(3)
        // Person ids with no entry in the schedule's people map are dropped.
        val people = ScheduleManager.getPeople()
        val peopleList = detailSound.peopleIdList.mapNotNull { people[it] }
        // Checked after the people lookup. When the only replay is the one playing, nothing is
        // appended, not even the title or button.
        if (replays.isEmpty()) return
        // Locally saved replays for this radio, limited to the ones whose programId matches the
        // content's replayLocalId.
        val localReplayList = localReplayRepository.getLocalReplay(radio.slug).filter {
            it.programId == detailSound.replayLocalId
        }

        // Copies saved position, date and thousandage onto the fetched Replay objects themselves;
        // map returns the same instances, now changed.
        val mergedReplays = replays.map { replay ->
            localReplayList.find { it.id == replay.id }?.let { local ->
                replay.savedPosition = local.savedPosition
                replay.savedDate = local.savedDate
                replay.savedThousandage = local.savedThousandage
            }
            replay
        }

        val playerViewItems = mutableListOf<PlayerViewItem>()
        // Only Program and Podcast get a header; Playlist content gets no title above its replays.
        when (detailSound.type) {
            Content.Type.Program -> playerViewItems.add(
                PlayerViewItemLittleTitle("LES DERNIERS REPLAYS DE L’ÉMISSION")
            )

            Content.Type.Podcast -> playerViewItems.add(
                PlayerViewItemLittleTitle("AUTRES ÉPISODES")
            )

            else -> {}
        }
        // The content's replayFormat picks the row type, and any other format falls back to the
        // small row.
        val replayViewItems = mergedReplays.map { replay ->
            when (detailSound.replayFormat) {
                Content.ReplayFormat.Small -> {
                    PlayerViewItemSmallReplay(replay, detailSound, peopleList)
                }

                Content.ReplayFormat.Medium -> {
                    val fullPeople = peopleList.getFullName(" , ")
                    PlayerViewItemMediumReplay(replay, detailSound, peopleList, fullNamePeople = fullPeople)
                }

                Content.ReplayFormat.Large -> {
                    val fullPeople = peopleList.getFullName(" , ")
                    // When the content has no colour, the large rows use the radio's background
                    // colour.
                    val color = detailSound.color ?: radio.backgroundColor
                    PlayerViewItemLargeReplay(replay, detailSound, peopleList, fullNamePeople = fullPeople, colorContent = color)
                }

                else -> {
                    PlayerViewItemSmallReplay(replay, detailSound, peopleList)
                }
            }
        }
        playerViewItems.addAll(replayViewItems)

        // This when has no else, so it must list every Content.Type. Adding a type without a
        // branch here stops the code from compiling.
        val text = when (detailSound.type) {
            Content.Type.Program, Content.Type.Playlist -> "replays"
            Content.Type.Podcast -> "épisodes"
        }

        // The deeplink points at the radio's replay list, built from radio.slug rather than the
        // content id.
        val button = Block.Button(
            theme = Block.Button.Theme.White,
            themeCustom = null,
            title = "Voir tous les $text",
            deeplink = Block.Deeplink(
                type = Block.Deeplink.Type.Inapp,
                link = ":replay_list/${radio.slug}"
            )
        )
        val buttonItem = PlayerViewItemButton(button)
        playerViewItems.add(buttonItem)
        // One call appends the header, the rows and the button together; with no view attached,
        // nothing is shown.
        view?.addPlayerViewItem(playerViewItems)
    }

    /**
     * Each inner list of relatedData becomes one carousel row, all under one shared title.
     * Example: [[c1, c2], [c3]] gives a title, a row of 2 and a row of 1. An empty outer list
     * appends nothing.
     */
    suspend fun loadRelatedContent(content: Content, radio: Radio) {
        val relatedData = relatedContentRepository.getData(
            content = content,
            radio = radio,
            viewType = playerViewType
        )
        if (relatedData.isEmpty()) return
        val people = ScheduleManager.getPeople()
        // The view is read after the suspending fetch, so a view detached meanwhile stops the
        // method here.
        val view = this.view ?: return

        val viewItems = mutableListOf<PlayerViewItem>()

        viewItems.add(PlayerViewItemTitle("Pourrait vous intéresser"))
        val relatedContentViewItems = relatedData.map { relatedContent ->
            val viewItems = relatedContent.map { content ->
                val peopleList = content.peopleIdList.mapNotNull { people[it] }
                val isContentFollowed = ContentSubscriptionRepository.isContentFollowed(content)
                SubItemCarouselItemAdapter.SubContentViewItem(
                    peopleList = peopleList,
                    content = content,
                    isFollowed = isContentFollowed
                )
            }
            PlayerViewItemContentList(viewItems.toMutableList())
        }
        viewItems.addAll(relatedContentViewItems)
        view.addPlayerViewItem(viewItems)
    }

    /**
     * Returns silently when the view is not a Fragment. requireContext throws if the fragment is
     * not attached to a context.
     */
    override fun dataLayerTracking() {
        val mFragment = this@PlayerPresenter.view as? Fragment ?: return
        val context = mFragment.requireContext()
        val radio = radio
        val dlUser = DataLayerUser(context, radio)
        val dlPage = DataLayerPage.Player()
        val dlScreenTag = DataLayerScreenTag(dlUser, dlPage)
        DataLayerTracking.track(dlScreenTag)
    }

    /**
     * Logged-out users are sent to the account screen. Otherwise a missing download starts one,
     * DOWNLOADING cancels, and RE_DOWNLOADING starts again. Any other state, a null replay or an
     * unbound service does nothing.
     */
    override fun onClickDownload(download: Download?, replay: Replay?, isFromCard: Boolean){
        if (Session.isLoggedIn()) {
            if (download == null) {
                // start download
                replay?.let {
                    downloadServiceManager.service?.downloadReplay(it)
                }
            }
            else if (download.state == DownloadState.DOWNLOADING) {
                // cancel download
                replay?.let {
                    downloadServiceManager.service?.cancelDownloadOfReplay(it)
                }
            }
            else if (download.state == DownloadState.RE_DOWNLOADING) {
                // start download
                replay?.let {
                    downloadServiceManager.service?.downloadReplay(it)
                }
            }
        }
        else {
            view?.navigateToAccount()
        }
    }

    override fun onClickFollowButton() {
        if (Session.isLoggedIn()) {
            scope.launch { FollowClickCoroutine(this@PlayerPresenter)() }
        }
        else {
            // Unlike onClickFollowSubContent, a logged-out follow also closes the player.
            view?.navigateToAccount()
            view?.closePlayer()
        }
    }

    override fun onClickFollowSubContent(
        item: SubItemCarouselItemAdapter.SubContentViewItem,
        position: Int
    ) {
        if (Session.isLoggedIn()) {
            scope.launch { FollowItemAction(this@PlayerPresenter, item, position)() }
        } else {
            view?.navigateToAccount()
        }
    }

    override fun onClickMainContent(content: Content, peopleList: List<People>) {
        // Live media always logs GoToProgram, and replays log the action matching the content
        // type. Any other media logs nothing but still closes the player and navigates.
        if (currentMedia.isLive()) {
            SwitchFirebaseAnalytics.trackEvent(
                SwitchFirebaseAnalytics.Event.Action.GoToProgram,
                SwitchFirebaseAnalytics.Event.Name.Custom,
                SwitchFirebaseAnalytics.Event.Category.PlayerNonConso,
                content.title
            )
        } else if (currentMedia.isReplay()) {
            // Like the type switch in loadReplays, this when must cover every Content.Type because
            // it has no else.
            val action = when (content.type) {
                Content.Type.Program -> SwitchFirebaseAnalytics.Event.Action.GoToProgram
                Content.Type.Podcast -> SwitchFirebaseAnalytics.Event.Action.GoToPodcast
                Content.Type.Playlist -> SwitchFirebaseAnalytics.Event.Action.GoToPlaylist
            }
            SwitchFirebaseAnalytics.trackEvent(
                action,
                SwitchFirebaseAnalytics.Event.Name.Custom,
                SwitchFirebaseAnalytics.Event.Category.PlayerNonConso,
                content.title
            )
        }

        view?.closePlayer()
        scope.launch { NavigateToProgramAction(this@PlayerPresenter, content, peopleList)() }
    }

    override fun onClickMiscButton(deeplink: Block.Deeplink) {
        view?.navigateToDeeplink(deeplink)
    }

    override fun onClickMore() {
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.ClicButton,
            SwitchFirebaseAnalytics.Event.Name.Kebab,
            SwitchFirebaseAnalytics.Event.Category.PlayerNonConso
        )
        // The kebab click is tracked even when no media is current and no dialog opens.
        currentMedia?.let { mediaMetadataCompat ->
            scope.launch { ShowKebabDialog(this@PlayerPresenter, mediaMetadataCompat).run() }
        }
    }

    override fun onClickMoreReplay(
        replay: Replay,
        radio: Radio,
        content: Content,
        peopleList: List<People>
    ) {
        view?.showMoreReplayKebabDialog(replay, radio, content, peopleList)
    }

    override fun onClickNotification(
        content: Content,
        notificationSwitchType: NotificationSwitch.Type
    ) {
        scope.launch { ShowNotificationDialog(this@PlayerPresenter, content, notificationSwitchType).run() }
    }

    override fun onClickParticipate(urlToNavigate: String) {
        view?.navigateToOutSideWebView(urlToNavigate)
        view?.closePlayer()
    }

    override fun onClickPlayReplay(
        replay: Replay,
        content: Content,
        peopleList: List<People>
    ) {
        // A click on the replay already loaded, matched by id, toggles play or pause instead of
        // restarting it.
        if (currentMedia.isReplay() && currentMedia.mediaId() == replay.id)
            togglePlayPause()
        else
            playReplay(replay, content, peopleList)
    }

    override fun onClickPlaylist() {
        view?.navigateToPlaylist()

        (view as? PlayerFragment)?.context?.let { context ->
            val dlUser = DataLayerUser(context, radio)
            val dlPage = DataLayerPage.ListeLecture()
            val dlScreenTag = DataLayerScreenTag(dlUser, dlPage)
            DataLayerTracking.track(dlScreenTag)
        }

        // The ATI screen is tracked even when there is no context; radio?.title may pass a null
        // channel.
        ATIManager.trackATIScreen(ATIManager.Page.USERPLAYLIST, ATIManager.PageCategory.PLAYER, avChannel = radio?.title)
    }

    override fun onClickQect(radioSlug: String) {
        view?.navigateToQect(radioSlug)
        view?.closePlayer()
    }

    override fun onClickRelatedContent(content: Content, peopleList: List<People>) {
        view?.closePlayer()
        scope.launch { NavigateToDetailLambda(this@PlayerPresenter, content, peopleList).run() }
    }

    override fun onClickReplayCell(replay: Replay, content: Content) {
        view?.closePlayer()
        scope.launch { DelayedDetailNavigation(this@PlayerPresenter, replay, content)() }
    }

    override fun onClickVideo(radioSlug: String, videoUrlOrId: String, isVideoUrl: Boolean) {
        scope.launch { NavigateToVideoAction(this@PlayerPresenter, radioSlug, videoUrlOrId, isVideoUrl)() }
    }

    override fun onCurrentPlayingChanged(mediaMetadataCompat: MediaMetadataCompat?) {
        // Live is judged by a case-insensitive substring match. Example: "Le Morning - Episode 3"
        // contains the timetable title "le morning", so it counts as live.
        val isCurrentlyLive = mediaMetadataCompat?.description?.title?.toString()?.contains(timetable?.currentContent?.title.toString(), true) ?: false
        if (lastPlayingMedia == null || lastPlayingMedia.mediaId() != mediaMetadataCompat.mediaId()) {
            if (isCurrentlyLive)
                lastPlayingMedia = mediaMetadataCompat
        }
        // Read before the base call so the comparison uses currentMedia as it stood before that
        // call.
        val mediaChanged = currentMedia.mediaId() != mediaMetadataCompat.mediaId() // we check that the new playing media id is different from the previous one, it will be used later
        super.onCurrentPlayingChanged(mediaMetadataCompat)
        if (mediaMetadataCompat == null) { // nothing is playing anymore, so the player is closed
            view?.closePlayer()
        } else {
            // The action receives the launched coroutine's scope and whether the media id changed.
            scope.launch { CurrentPlayingChangedCoroutine(this@PlayerPresenter, mediaMetadataCompat, mediaChanged)(this) }
        }
    }

    /**
     * Cancels the job before unbinding and detaching, so no launched action keeps running through
     * the teardown steps that follow.
     */
    override fun onDetachView() {
        job.cancel()
        removeAudioObservers()
        BatchManager.removeProgramNotificationListener(this)
        (view as? PlayerFragment)?.context?.let { context ->
            unbindToDownloadService(context)
        }
        // Calls PlayerContract.Presenter's implementation specifically, not APlayerPresenter's.
        super<PlayerContract.Presenter>.onDetachView()
    }

    /**
     * The error, finish, progress and start callbacks all only refresh the download's item; only
     * onDownloadProgress passes a progress value.
     */
    override fun onDownloadError(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadFinished(download: Download) {
        view?.updateItemDownload(download)
    }

    override fun onDownloadProgress(download: Download, progress: Int) {
        view?.updateItemDownload(download, progress)
    }

    override fun onDownloadStarted(download: Download) {
        view?.updateItemDownload(download)
    }

    /**
     * The base class is notified first; the UI update then runs as its own coroutine.
     */
    override fun onHasNextItem(hasNextItem: Boolean) {
        super.onHasNextItem(hasNextItem)
        scope.launch { PlayerNextStateUpdate(this@PlayerPresenter, hasNextItem)() }
    }

    override fun onIsPlayingAd(isPlayingAd: Boolean) {
        scope.launch { PlayerAdStateUpdate(this@PlayerPresenter, isPlayingAd)() }
    }

    override fun onMediaBufferChanged(bufferedPosition: Long) {
        scope.launch { PlayerSecondaryProgressUpdate(this@PlayerPresenter, bufferedPosition)() }
    }

    override fun onMediaProgressChanged(mediaPosition: Long) {
        // The base class sees the position first, then PlayerProgressUpdate runs in a coroutine.
        super.onMediaProgressChanged(mediaPosition)
        scope.launch { PlayerProgressUpdate(this@PlayerPresenter, mediaPosition)() }
    }

    override fun onPlaybackIsDesync(isDesync: Boolean) {
        // These lambda classes are passed as launch's block, so each must be a suspend function
        // with a CoroutineScope receiver.
        scope.launch(block = DesyncCheckLambda(this@PlayerPresenter, isDesync))
    }

    override fun onPlaybackSpeedChanged(speed: Float) {
        scope.launch(block = SpeedUpdateLambda(speed, this@PlayerPresenter))
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        scope.launch(block = PlaybackStateLambda(playbackStateCompat, this@PlayerPresenter))
    }

    override fun onProgramNotificationChanged(programNotification: ProgramNotification) {
        scope.launch(block = ProgramNotificationLambda(this@PlayerPresenter, programNotification))
    }

    override fun onProgramNotificationCountChanged(count: Int) {

    }

    /**
     * The text may be null. It is cached, sent to the open dialog if any, and sent to the view.
     */
    override fun onSleepProgress(formattedTimeRemaining: String?) {
        sleepRemainingTime = formattedTimeRemaining
        sleepDialog?.setRemainingTime(formattedTimeRemaining)
        view?.updateSleepProgress(formattedTimeRemaining)
    }

    override fun onTimetableHasChanged(wasNull: Boolean) {
        scope.launch(block = PlaylistHandlingLambda(this@PlayerPresenter, wasNull))
    }

    /**
     * No dialog opens if the view is not a PlayerFragment or no playback speed is known yet. The
     * picked speed is converted with toFloat before it goes to the transport controls.
     */
    override fun playbackSpeed() {
        val mFragment = this@PlayerPresenter.view as? PlayerFragment ?: return
        val fragmentManager = mFragment.parentFragmentManager
        val speed = musicServiceConnection.playbackSpeed.value ?: return
        val playbackSpeedBottomDialog = PlaybackSpeedBottomDialog(speed) { newSpeed ->
            musicServiceConnection.transportControls.setPlaybackSpeed(newSpeed.toFloat())
        }
        playbackSpeedBottomDialog.show(fragmentManager, "--PlaybackSpeedDialog--")
    }

    /**
     * Direction comes from comparing with the previous value. Example: 40 then 55 logs SeekNext,
     * then 30 logs SeekBack; an equal value also logs SeekBack.
     */
    override fun progress(progress: Int) {
        val action =
        if (progress > lastProgress)
            SwitchFirebaseAnalytics.Event.Name.SeekNext
        else
            SwitchFirebaseAnalytics.Event.Name.SeekBack

        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.ControlFlux,
            action,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        lastProgress = progress
        view?.seekBarTouched(progress)
    }

    override fun sleepMode() {
        val mFragment = this@PlayerPresenter.view as? PlayerFragment ?: return
        val fragmentManager = mFragment.parentFragmentManager
        // The dialog opens with the cached remaining time. Its callback clears sleepDialog so
        // later progress updates no longer reach the closed dialog. Example: delayMin 30 becomes
        // 1,800,000 ms.
        val playbackSleepBottomDialog = PlaybackSleepBottomDialog(sleepRemainingTime) { delayMin, text ->
            sleepRemainingTime = text
            sleepDialog = null
            view?.updateSleepProgress(text)
            // The delay arrives in minutes and is converted for the timer.
            TimerManager.initTimer(KEY_SLEEP_TIMER, TimeUnit.MILLISECONDS.convert(delayMin.toLong(), TimeUnit.MINUTES), this@PlayerPresenter, true, startImmediately = true)
        }
        // Stored before show so onSleepProgress can update the dialog while it is open.
        sleepDialog = playbackSleepBottomDialog
        playbackSleepBottomDialog.show(fragmentManager, "--PlaybackSleepBottomDialog--")
    }

    override fun backToLive() {
        scope.launch(block = BackLiveTrackingLambda(this@PlayerPresenter))
    }

    override fun backToStart() {
        scope.launch(block = StartTrackingLambda(this@PlayerPresenter))
    }

    override fun fastForwardFifteenSeconds() {
        scope.launch { FastForwardCoroutine(this@PlayerPresenter).run() }
    }

    override fun next() {
        scope.launch { SkipNextCoroutine(this@PlayerPresenter).run() }
    }

    override fun onClickClose() {
        view?.closePlayer()
    }

    override fun playPause() {
        scope.launch { PlayPauseCoroutine(this@PlayerPresenter).run() }
    }

    override fun previous() {
        scope.launch { SkipPreviousCoroutine(this@PlayerPresenter).run() }
    }

    override fun rewindFifteenSeconds() {
        scope.launch { Rewind15Coroutine(this@PlayerPresenter).run() }
    }

    /**
     * Touch start does nothing; the seek happens only when the touch ends.
     */
    override fun startTrackingTouch() {}

    override fun stopTrackingTouch(progress: Int) {
        // Seeks once, on release, using the seek bar value given by stopTrackingTouch.
        scope.launch { SeekByPercentCoroutine(this@PlayerPresenter, progress).run() }
    }
}
