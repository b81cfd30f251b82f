/*
 * Drives the program detail screen: it resolves a program from the data passed at creation, binds
 * it to the view, tracks the screen for analytics, and keeps the follow, notification and live
 * header buttons in step with subscriptions, notifications and playback. onCreateView picks the
 * source, and every successful path ends in loadContent, which stores the content and radio that
 * the click handlers and updateStateButton read later. Subscription changes, notification changes
 * and slow lookups run as coroutines on a scope built on job. onDetachView unregisters the
 * listeners and cancels that job, so no queued update reaches the view after detach.
 */
package com.jaltevo.app.detail.program

import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_CONNECTING
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_FAST_FORWARDING
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_REWINDING
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_NEXT
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS
import android.support.v4.media.session.PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import androidx.fragment.app.Fragment
import app.concurrent.futures.AppUtils
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.ProgramNotificationListener
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.content.ContentRepository
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.player.goplayer.scheduleId
import com.jaltevo.app.subscription.ContentSubscriptionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The view is handed to the player base class only when it is a DetailProgramFragment; any other
 * view type reaches it as null.
 */
class DetailProgramPresenter(
    override var view: DetailProgramContract.View?,
    val repository: LocalReplayRepository
) : APlayerPresenter(view as? DetailProgramFragment, true, true),
    DetailProgramContract.Presenter, ProgramNotificationListener {
    /**
     * Both stay null until loadContent runs, and the click handlers skip their content-dependent
     * actions until then.
     */
    override var content: Content? = null
    private var radio: Radio? = null
    /**
     * Written inside the coroutine that loadContent launches, so it is set later than content.
     */
    var peopleIds: List<String>? = null

    // CoroutineScope
    private val job = Job()
    /**
     * Every coroutine in this class is launched on this scope, so cancelling job in onDetachView
     * stops all of them at once, including view updates still queued.
     */
    private val scope = AppUtils.createMainScope(job)

    /**
     * Held in a field so the very same function object is passed to removeListener on detach; a
     * new lambda there would be a different instance.
     */
    private val subscribedListListener: (List<SubscriptionContent>) -> Unit = { onNewSubscribedList(it) }

    init {
        // Registered at construction, before any content is loaded, so lists that arrive early are
        // compared against a null content id.
        ContentSubscriptionRepository.addListener(subscribedListListener)
    }

    override fun onProgramNotificationChanged(programNotification: ProgramNotification) {
        // Posted through scope, so the update is dropped once job is cancelled on detach.
        scope.launch {
            view?.setNotificationButton(programNotification)
        }
    }

    override fun onProgramNotificationCountChanged(count: Int) {
        // do nothing
    }

    override fun onDetachView() {
        // Unregisters both listeners and the audio observers before cancelling job, then hands off
        // to the default detach of the presenter contract.
        ContentSubscriptionRepository.removeListener(subscribedListListener)
        BatchManager.removeProgramNotificationListener(this)

        removeAudioObservers()
        job.cancel()

        super<DetailProgramContract.Presenter>.onDetachView()
    }

    fun onNewSubscribedList(subscribedList: List<SubscriptionContent>) {
        scope.launch {
            // The content counts as followed when any subscription's contentId equals the loaded
            // content's id. For example, ids [a, b] with content b give true. With no content
            // loaded, content?.id is null.
            view?.setFollowedButton(subscribedList.any { it.contentId == content?.id })
        }
    }

    // Fallback on the locally stored replays when the content could not be loaded
    fun handleAwayContent(contentId: String, navigationOrigin: String?) {
        scope.launch {
            // A program found in the local replay repository loads with isFromDeeplink false, so
            // this path never opens the integrals tab; a miss sends the view back.
            val local = repository.getProgram(contentId)
            if (local != null) {
                loadContent(local.content, local.radio, local.content.peopleIdList, local.schedule, navigationOrigin, false)
            } else {
                view?.navigateBack()
            }
        }
    }

    fun loadContent(
        content: Content,
        radio: Radio,
        peopleIds: List<String>?,
        schedule: Schedule?,
        navigationOrigin: String?,
        isFromDeeplink: Boolean
    ) {
        // Batch screen tracking covers only programs and podcasts; other types skip it.
        when (content.type) {
            Content.Type.Program -> { BatchManager.trackScreen(BatchAnalyticsTag.ContentProgram.screenName) }
            Content.Type.Podcast -> { BatchManager.trackScreen(BatchAnalyticsTag.ContentPodcast.screenName) }
            else -> {}
        }
        // Programs and podcasts both log CONTENTHOME with the category title, or with an empty
        // string when there is none. Every other type logs PLAYLISTHOME with channel and title
        // only.
        when (content.type) {
            Content.Type.Program -> {
                ATIManager.trackATIScreen(
                    page = ATIManager.Page.CONTENTHOME,
                    avChannel = radio.title,
                    avShow = content.categorizable?.title ?: "",
                    avExclusive = content.type,
                    avContent = content.title
                )
            }

            Content.Type.Podcast -> {
                ATIManager.trackATIScreen(
                    page = ATIManager.Page.CONTENTHOME,
                    avChannel = radio.title,
                    avShow = content.categorizable?.title ?: "",
                    avExclusive = content.type,
                    avContent = content.title
                )
            }

            else -> {
                ATIManager.trackATIScreen(
                    page = ATIManager.Page.PLAYLISTHOME,
                    avChannel = radio.title,
                    avContent = content.title,
                )
            }
        }
        (view as? Fragment)?.let { fragment ->
            navigationOrigin?.let {
                val user = DataLayerUser(fragment.requireContext(), radio)
                val page = if(content.type == Content.Type.Playlist)DataLayerPage.Playlist(content.title) else DataLayerPage.Emission(content, origin = it)
                DataLayerTracking.track(DataLayerScreenTag(user, page))
            }
        }

        // Stored before the header state is computed, because updateStateButton compares the
        // playing media against radio?.id.
        this.content = content
        this.radio = radio

        // Ends the loading that onCreateView started.
        view?.hideLoading()
        view?.bindHeader(content, radio, schedule)
        // The current playback state is reused only when the current media belongs to this
        // schedule. Otherwise, and also when there is no current media or no current state, a
        // fresh state from createPlaybackState is used; updateStateButton then decides whether the
        // header shows it.
        currentMedia?.let {
            val playbackState =
                if (it.scheduleId() == schedule?.id) currentState ?: createPlaybackState() else createPlaybackState()
            updateStateButton(playbackState)
        } ?: run {
            updateStateButton(createPlaybackState())
        }

        // hasContent tells the pager whether this radio and content exist in the local replay
        // repository.
        view?.bindPager(content, radio, repository.hasContent(radio, content))

        // Follow status is read inside a coroutine, and for deeplinks the integrals tab opens only
        // after that status is set.
        scope.launch {
            this@DetailProgramPresenter.peopleIds = peopleIds
            view?.setFollowedButton(ContentSubscriptionRepository.isContentFollowed(content))
            if (isFromDeeplink) view?.onNavigateToIntegralsTab()
        }
    }

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        super.onPlaybackStateChanged(playbackStateCompat)
        // currentState is read after the base class has handled the change; when it is null, the
        // header button is left as it was.
        currentState?.let { updateStateButton(it) }
    }

    private fun updateStateButton(playbackStateCompat: PlaybackStateCompat) {
        // The header shows a real playback state only for a live or web-radio stream whose media
        // id is this page's radio. For example, a live stream of another radio, or a podcast
        // episode, resets the button through the no-argument call.
        val isCurrentRadioPlayed = (currentMedia.isLive() || currentMedia.isWebRadio())
                && currentMedia.mediaId() == radio?.id

        if (isCurrentRadioPlayed)
            view?.setStateHeaderButton(playbackStateCompat)
        else
            view?.setStateHeaderButton()
    }

    override fun onClickBack() {
        view?.navigateBack()
    }

    override fun onClickFollowButton() {
        // Signed-out users get the button forced off and are sent to the account screen.
        if (Session.isLoggedIn()) {
            scope.launch {
                content?.let { content ->
                    val isFollowed = ContentSubscriptionRepository.handleClickContentFollowed(content, ContentSubscriptionRepository.FromScreen.DETAIL_PROGRAM)
                    view?.setFollowedButton(isFollowed)
                    if (!isFollowed) view?.onShowDeletedFromFavoriteToast()
                }
            }
        } else {
            view?.setFollowedButton(false)
            view?.navigateToAccount()
        }
    }

    override fun onClickLive() {
        // Toggles pause and play on the current stream. A stopped or unknown state plays. Other
        // states send no command.
        fun replayLiveDialog() {
            when (currentState?.state) {
                STATE_PLAYING -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Vertical,
                        SwitchFirebaseAnalytics.Event.Name.Pause,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    transportControls?.pause()
                }

                STATE_PAUSED, STATE_STOPPED, null -> {
                    SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.Vertical,
                        SwitchFirebaseAnalytics.Event.Name.Play,
                        SwitchFirebaseAnalytics.Event.Category.Player
                    )
                    transportControls?.play()
                }

                else -> {
                    Unit
                }
            }
        }

        // The EcouterLive event is tracked on every click before any branch, and the player is
        // shown at the end whichever branch ran.
        SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.FromProgram,
            SwitchFirebaseAnalytics.Event.Name.EcouterLive,
            SwitchFirebaseAnalytics.Event.Category.Player
        )
        // After an error, this radio is restarted from its id at normal speed, whatever media was
        // loaded.
        if (currentState?.state == STATE_ERROR) {
            transportControls?.playFromMediaId(radio?.id, null)
            transportControls?.setPlaybackSpeed(1F)
        } else {
            // Toggling applies only to a live or web-radio stream of this same radio; any other
            // media, or none, is replaced by this radio's stream.
            when (currentMedia?.isLive() == true || currentMedia?.isWebRadio() == true) {
                true -> {
                    if (radio?.id == currentMedia.mediaId()) {
                        when (currentState?.state) {
                            // Example: this radio is live and paused, so replayLiveDialog sends
                            // play(). STATE_NONE restarts the stream instead of resuming it.
                            STATE_PLAYING, STATE_PAUSED, STATE_STOPPED, null -> replayLiveDialog()

                            STATE_NONE -> {
                                transportControls?.playFromMediaId(radio?.id, null)
                                transportControls?.setPlaybackSpeed(1F)
                            }

                            // Transitional states send no command, so the click only opens the
                            // player.
                            STATE_BUFFERING, STATE_FAST_FORWARDING, STATE_CONNECTING,
                            STATE_REWINDING, STATE_SKIPPING_TO_NEXT, STATE_SKIPPING_TO_PREVIOUS,
                            STATE_SKIPPING_TO_QUEUE_ITEM -> Unit
                        }
                    } else {
                        transportControls?.playFromMediaId(radio?.id, null)
                        transportControls?.setPlaybackSpeed(1F)
                    }
                }

                false -> {
                    transportControls?.playFromMediaId(radio?.id, null)
                    transportControls?.setPlaybackSpeed(1F)
                }
            }
        }

        view?.showPlayer()
    }

    override fun onClickMore() {
        // The more dialog needs both content and radio, so it stays closed until loadContent has
        // set them.
        content?.let { content ->
            radio?.let { radio ->
                view?.showKebabDialog(content, radio)
            }
        }
    }

    override fun onClickNotification() {
        content?.let { content ->
            view?.showNotificationDialog(
                content = content,
                type = when (content.type) {
                    // Podcasts get the REPLAY switch type; every other type gets BOTH.
                    Content.Type.Podcast -> NotificationSwitch.Type.REPLAY
                    else -> NotificationSwitch.Type.BOTH
                },
                buttonPressed = NotificationKebabBottomDialog.Companion.ButtonPressed.NOTIFICATION
            )
        }
    }

    override fun onCreateView(fromTypeProgram: FromDetailProgram?, navigationOrigin: String?, isFromDeeplink: Boolean) {
        // Loading is shown first and hidden inside loadContent; paths that end in navigateBack do
        // not hide it.
        view?.showLoading()
        when (fromTypeProgram) {
            is FromDetailProgram.Local -> {
                // Content passed in directly loads synchronously, after the notification listener
                // is registered.
                BatchManager.addProgramNotificationListener(this)
                loadContent(
                    fromTypeProgram.content,
                    fromTypeProgram.radio,
                    fromTypeProgram.content.peopleIdList,
                    fromTypeProgram.schedule,
                    navigationOrigin,
                    isFromDeeplink
                )
            }

            is FromDetailProgram.Away -> {
                scope.launch {
                    // A miss in the content repository falls back to handleAwayContent, which
                    // tries the local replay copy and otherwise navigates back.
                    val local = ContentRepository.getProgram(fromTypeProgram.contentId)
                    if (local != null) {
                        loadContent(
                            local.content,
                            local.radio,
                            local.content.peopleIdList,
                            local.schedule,
                            navigationOrigin,
                            isFromDeeplink
                        )
                    } else {
                        handleAwayContent(fromTypeProgram.contentId, navigationOrigin)
                    }
                }

                // Registered without waiting for the launched lookup, so it is in place whether or
                // not the lookup finds the program.
                BatchManager.addProgramNotificationListener(this)
            }

            is FromDetailProgram.Universal -> {
                scope.launch {
                    // Looked up by slug with no local fallback; a miss sends the view back.
                    val local = ContentRepository.getProgramBySlug(fromTypeProgram.revoSlug)
                    if (local != null) {
                        loadContent(
                            local.content,
                            local.radio,
                            local.content.peopleIdList,
                            local.schedule,
                            navigationOrigin,
                            isFromDeeplink
                        )
                    } else {
                        view?.navigateBack()
                    }
                }
            }

            // With nothing to load, the screen is left at once.
            null -> {
                view?.navigateBack()
            }
        }
    }
}
