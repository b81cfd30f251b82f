/*
 * Shows the full-screen player as one RecyclerView whose PlayerAdapter draws all the player
 * content, while PlayerPresenter decides what to show and pushes it in through the
 * PlayerContract.View methods. The expected order is onCreate, then onCreateView (creates the
 * presenter), then onViewCreated (wires the header buttons and starts the presenter), then
 * setInitialList (installs the adapter). Nearly every view method looks up the RecyclerView, casts
 * its adapter to PlayerAdapter and forwards the call, so before setInitialList those calls do
 * nothing. Navigation and closing go through the host activity only when it is a MainActivity.
 * Closing plays a bottom slide whose end runs the callback stored by handleBack.
 */
package com.jaltevo.app.player

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.isGestureNavigationMode
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.kebab.ParticipateKebabBottomDialog
import com.jaltevo.app.player.kebab.PlayerLiveReplayKebabBottomDialog
import com.jaltevo.app.player.kebab.PlayerPodcastKebabBottomDialog
import com.jaltevo.app.player.kebab.SearchKebabBottomDialog
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import app.concurrent.futures.AppUtils
import app.player.actions.CallbackDispatcher
import app.player.actions.DisableItemAnimatorTask
import app.player.actions.PlayerClickListener
import app.player.actions.PlayerActionReference
import app.player.actions.PlayerMoreReplayReference
import app.player.actions.PresenterContentRef
import app.player.actions.PresenterNoArgRef
import app.player.actions.PresenterStringRef
import app.player.actions.ViewCreatedCollector
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PlayerFragment : Fragment(), PlayerContract.View {

    /**
     * Created in onCreateView, so reading it before the view exists throws; a recreated view gets
     * a fresh presenter.
     */
    lateinit var presenter: PlayerPresenter
    /**
     * Stored by handleBack and invoked only when the exit slide ends; it stays null, so the end of
     * the slide does nothing, until handleBack is called.
     */
    private var backAction: (() -> Unit)? = null

    /**
     * Before forwarding, each PlayerViewItemContentList gets its tallest-item height measured from
     * the title and people text paints plus the vertical-content dimensions; other item types pass
     * through unchanged.
     */
    override fun addPlayerViewItem(playerViewItemToAdd: List<PlayerViewItem>) {
        playerViewItemToAdd.forEach {
            when(it) {
                is PlayerViewItemContentList -> {
                    // The image height comes from the same dimension as the content width, so the
                    // measured image is square.
                    it.setGreaterHeightItem(
                        contentTitleTextPaint = requireContext().contentTitleTextPaint,
                        peopleTextPaint = requireContext().contentPeopleTextPaint,
                        widthContentVerticale =  requireContext().dimensInPx(R.dimen.widthContentVertical),
                        heightImageContent = requireContext().dimensInPx(R.dimen.widthContentVertical),
                        marginTopContentTitle = requireContext().dimensInPx(R.dimen.marginTopContentTitleVerticale),
                        marginTopPeople = requireContext().dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                        marginBottomPeople = requireContext().dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                        marginTopFollowButton = requireContext().dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                        heightFollowButton = requireContext().dimensInPx(R.dimen.heightFollowButtonContentVerticale)
                    )
                }
                else -> {}
            }
        }

        // The safe cast yields null while no PlayerAdapter is installed, so the new items are
        // silently dropped until setInitialList has run.
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.addView(playerViewItemToAdd)
    }

    override fun bindPlayer(musicServiceConnection: MusicServiceConnection, newMedia: MediaMetadataCompat?, isGeoFlux: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.bind(musicServiceConnection, newMedia)
        // Runs after the adapter is rebound so the button visibility and the title margin match
        // the new media's flag.
        setGeoFlux(isGeoFlux)
    }

    /**
     * The listener must be stored before closeFullPlayer starts the exit transition, because it
     * only runs from onTransitionEnd; if the host is not a MainActivity nothing closes and the
     * listener just waits.
     */
    fun handleBack(backListener: () -> Unit) {
        backAction = backListener
        (activity as? MainActivity)?.closeFullPlayer(this@PlayerFragment)
    }

    override fun navigateToDeeplink(deeplink: Block.Deeplink) {
        (activity as? MainActivity)?.navigation?.handleDeeplinkButton(this, deeplink)
    }

    override fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio, navOrigin = PlayerFragment::class.java.name)
    }

    override fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSound(replay, content, programDetailInformation, navOrigin = PlayerFragment::class.java.name)
    }

    override fun navigateToOutSideWebView(url: String) {
        (activity as? MainActivity)?.navigateToWebViewFragment(url)
    }

    override fun navigateToQect(radioSlug: String) {
        (activity as? MainActivity)?.navigateToQectList(radioSlug, origin = PlayerFragment::class.java.name)
    }

    override fun navigateToVideo(radioSlug: String, videoUrlOrId: String, isVideoUrl: Boolean) {
        (activity as? MainActivity)?.navigateToVideoUrlOrReplayId(radioSlug, videoUrlOrId, isVideoUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments and a missing or false flag all fail the check, since a null result is
        // not equal to true; the fragment then asks to be closed and skips the transition setup.
        if(arguments?.getBoolean(hasCurrentPlayingKey, false) != true) {
            (activity as? MainActivity)?.closeFullPlayer(this@PlayerFragment)
            return
        }

        // Slides in from the bottom over 350 ms; this is separate from animationTime, which goes
        // to the presenter.
        enterTransition = Slide(Gravity.BOTTOM).apply {
            duration = 350L
            interpolator = FastOutSlowInInterpolator()
        }

        exitTransition = Slide(Gravity.BOTTOM).apply {
            duration = 350L
            interpolator = FastOutSlowInInterpolator()
            // Only the end of the exit slide matters here; the other callbacks are left empty, and
            // a cancelled slide does not run backAction.
            addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition) {
                    backAction?.invoke()
                }
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
                override fun onTransitionStart(transition: Transition) {}
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The presenter is given this view, a new local replay repository and the 400 ms
        // animationTime.
        presenter = PlayerPresenter(this, LocalReplayRepository(), animationTime)
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    override fun onDestroyView() {
        // cancelChildren stops the coroutines launched on scope but leaves job active, so scope
        // can launch again if the view is recreated.
        job.cancelChildren()

        // Restores the bottom-bar colour that onViewCreated made transparent in gesture navigation
        // mode.
        if(requireContext().isGestureNavigationMode) {
            activity?.window?.navigationBarColor = requireContext().color(R.color.backgroundBottomBar)
        }

        // The presenter is detached before super.onDestroyView, while the view is still present.
        presenter.onDetachView()

        super.onDestroyView()
    }

    override fun onUpdateCover(media: MediaMetadataCompat) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.updateCover(media)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In gesture navigation mode the navigation bar is made transparent so the player draws
        // behind it; onDestroyView reverses this.
        if(requireContext().isGestureNavigationMode) {
            activity?.window?.navigationBarColor = requireContext().color(R.color.transparent)
        }

        // Exit button sits below the status bar inset
        val topMargin = (activity as? MainActivity)?.let { mainActivity ->
            val systemWindowInset = mainActivity.insets?.systemWindowInsetTop ?: 0
            // The result is this dimension plus the status-bar inset, e.g. a 16 px margin with a
            // 63 px inset gives 79 px.
            val topMargin = requireContext().dimensInPx(R.dimen.marginTopExitButtonFullPlayer)
            topMargin + systemWindowInset
        }

        // The margin is applied only when the exit button's layout params are ConstraintLayout
        // params.
        requireView()
            .findViewById<ImageButton>(R.id.btnExitPlayer)
            .layoutParams
            .let { it as? ConstraintLayout.LayoutParams }
            ?.topMargin = topMargin!!

        // The three header buttons share one listener type, told apart by the integer passed with
        // this fragment.
        requireView()
            .findViewById<ImageButton>(R.id.btnExitPlayer)
            .setOnClickListener(PlayerClickListener(this, 0))

        requireView()
            .findViewById<ImageView>(R.id.btnMorePlayer)
            .setOnClickListener(PlayerClickListener(this, 1))

        requireView()
            .findViewById<ImageView>(R.id.btnGeoFluxPlayer)
            .setOnClickListener(PlayerClickListener(this, 2))

        // Set here because setInitialList and updateLocalList scroll through this layout manager.
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .layoutManager = LinearLayoutManager(requireContext())

        // Started only after the header buttons and the layout manager are ready.
        presenter.onCreateView()

        // Runs on scope, so onDestroyView cancels it together with the other launched work.
        scope.launch { ViewCreatedCollector(this@PlayerFragment)() }

        // Screen tracking and the presenter's data-layer tracking both need an attached activity
        // and are skipped without one.
        activity?.let {
            presenter.dataLayerTracking()

            SwitchFirebaseAnalytics.trackScreen(
                activity = it,
                screenName = SwitchFirebaseAnalytics.ScreenName.Player
            )
        }
    }

    override fun setFollowedItem(isFollowed: Boolean, positionToUpdate: Int, itemChanged: SubItemCarouselItemAdapter.SubContentViewItem) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.setFollowItem(isFollowed, positionToUpdate, itemChanged)
    }

    /**
     * Sets the title margin to one or two button widths (two when GeoFlux shows), plus the
     * start/end margin, plus 5 converted by toPx; with a 48 px button, 16 px margin and 10 px
     * extra that is 122 px with GeoFlux and 74 px without.
     */
    fun setGeoFlux(isGeoFlux: Boolean, sendToAdapter: Boolean = true) : Int {
        val geoFluxCount: Int = if(isGeoFlux) 2 else 1

        // With no context the dimension terms fall back to 0, leaving only the 5 converted by
        // toPx.
        val geoFluxMargin = (context?.dimensInPx(R.dimen.sizePlayerFragmentButton) ?: 0) * geoFluxCount
        val buttonsMargin = (context?.dimensInPx(R.dimen.playerButtonMarginStartEnd) ?: 0)
        val titleMargin = geoFluxMargin + buttonsMargin + 5.toPx

        requireView()
            .findViewById<ImageView>(R.id.btnGeoFluxPlayer)
            .visibility = if(isGeoFlux) View.VISIBLE else View.GONE

        // setInitialList passes false on its first call because it feeds the margin to the
        // adapter's constructor instead.
        if(sendToAdapter) {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewPlayer)
                .let { it.adapter as? PlayerAdapter }
                ?.setTitleMargin(titleMargin)
        }
        // Returned so callers can use the margin without reading it back from the adapter.
        return titleMargin
    }

    override fun setInitialList(musicServiceConnection: MusicServiceConnection, initialPlayerViewItem: List<PlayerViewItem>, isGeoFlux: Boolean) {
        // Replaces any adapter already installed, so the previous item list and its state are
        // dropped.
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewPlayer)
        val fragmentActivity = requireActivity()
        val insetsCompat: WindowInsetsCompat? = (activity as? MainActivity)?.insets

        // Hides or shows the GeoFlux button and computes the margin without touching the old
        // adapter.
        val titleMarginEnd = setGeoFlux(isGeoFlux, false)

        // The initial list is copied into a new mutable list, so the adapter can add and update
        // items without changing the caller's list; each click callback wraps the presenter, or
        // this fragment, with an integer that tells apart callbacks of the same wrapper type.
        rv.adapter = PlayerAdapter(
            activity = fragmentActivity,
            insets = insetsCompat,
            musicServiceConnection = musicServiceConnection,
            titleMargin = titleMarginEnd,
            playerViewItemList = initialPlayerViewItem.toMutableList(),
            onClickMainContent = PresenterContentRef(presenter, 0),
            onClickFollowContent = PresenterNoArgRef(presenter, 1),
            onClickFollowSubContent = PresenterContentRef(presenter, 1),
            onClickNotificationListener = PresenterContentRef(presenter, 2),
            onClickRelatedContent = PresenterContentRef(presenter, 3),
            onClickParticipate = PresenterStringRef(presenter, 1),
            onClickQect = PresenterStringRef(presenter, 2),
            onClickVideo = PlayerActionReference(presenter, 1),
            onClickPlayReplay = PlayerActionReference(presenter, 2),
            onClickItemReplay = CallbackDispatcher(this, 0),
            onClickMoreReplay = PlayerMoreReplayReference(presenter),
            onClickDownloadReplay = PlayerActionReference(presenter, 0),
            clickMiscButtonListener = PresenterStringRef(presenter, 0),
            onClickPlaylist = PresenterNoArgRef(presenter, 0),
            playerEventListener = presenter
        )

        // Scrolls back to the first item after the new adapter is installed.
        rv.layoutManager?.smoothScrollToPosition(rv, RecyclerView.State(), 0)

        // Second call, now with sendToAdapter left true, pushes the same margin through the new
        // adapter's setter.
        setGeoFlux(isGeoFlux)
    }

    override fun setProgramNotification(programNotification: ProgramNotification) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.setProgramNotification(programNotification)
    }

    override fun setProgress(progressThousandage: Int, progressToDisplay: String, progressRemainingToDisplay: String) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setProgress(progressThousandage, progressToDisplay, progressRemainingToDisplay)
    }

    override fun setState(state: PlaybackStateCompat) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setState(state)
    }

    /**
     * The participation and podcast dialogs go on the parent fragment manager, while the
     * live/replay, search and more-replay dialogs go on this fragment's child manager.
     */
    override fun showKebabParticipationDialog(content: Content, radio: Radio) {
        ParticipateKebabBottomDialog
            .newInstance(
                content = content,
                radio = radio
            )
            .show(parentFragmentManager, "--KebabParticipate--")
    }

    override fun showKebabPlayerLiveReplayDialog(content: Content?, radio: Radio?, revoId: String?, id: String?) {
        // Nothing is shown unless both content and radio are present; revoId and id may still be
        // null.
        if (content != null && radio != null) {
            PlayerLiveReplayKebabBottomDialog
                .newInstance(
                    content = content,
                    radio = radio,
                    revoId = revoId,
                    id = id
                )
                .show(childFragmentManager, "--KebabLiveReplay--")
        }

    }

    override fun showKebabPlayerPodcastDialog(content: Content) {
        PlayerPodcastKebabBottomDialog
            .newInstance(content = content)
            .show(parentFragmentManager, "--KebabPodcast--")
    }

    override fun showKebabSearchDialog(radio: Radio) {
        SearchKebabBottomDialog.newInstance(radio = radio).show(childFragmentManager, "--KebabSearch")
    }

    override fun showMoreReplayKebabDialog(replay: Replay, radio: Radio, content: Content, peopleList: List<People>) {
        // Only the people ids are passed, not the People objects.
        MoreReplayKebabDialog.newInstance(
            replayGeneric = replay,
            content = content,
            radio = radio,
            idPeopleList = peopleList.map { it.id }
        ).show(childFragmentManager, "--More--SydaZo--Player--KebabDialog--")
    }

    override fun showNotificationDialog(
        content: Content,
        notificationSwitchType: NotificationSwitch.Type,
        buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed,
    ) {
        (activity as? MainActivity)?.navigateToBottomNotification(
            type = notificationSwitchType,
            content = content,
            sender = NotificationKebabBottomDialog::class.java.name,
            buttonPressed = buttonPressed,
            fromScreen = NotificationKebabBottomDialog.Companion.FromScreen.PLAYER,
        )
    }

    override fun updateItemDownload(download: Download, progress: Int?) {
        // Reads the adapter property before casting, with the same no-adapter behaviour as the
        // other forwarders.
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer).adapter
            .let { it as? PlayerAdapter }
            ?.updateCurrentItemDownload(download, progress)
    }

    override fun updateLocalList(playerViewItemList: List<PlayerViewItem>) {
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewPlayer)
        // Updates the items through the adapter and then returns the list to its first position.
        rv.adapter.let { it as? PlayerAdapter }?.updateLocalItem(playerViewItemList)
        rv.layoutManager?.smoothScrollToPosition(rv, RecyclerView.State(), 0)
    }

    /**
     * Leaves backAction as it is, so the exit slide runs whatever handleBack last stored, if
     * anything.
     */
    override fun closePlayer() {
        (activity as? MainActivity)?.closeFullPlayer(this@PlayerFragment)
    }

    fun disableItemAnimator(disable: Boolean) {
        // Runs on scope, so a call made just before the view is destroyed may be cancelled before
        // it takes effect.
        scope.launch { DisableItemAnimatorTask(this@PlayerFragment, disable)() }
    }

    /**
     * The triple may be null and is forwarded unchanged.
     */
    override fun handleLocalChange(informations: Triple<Int, String, String>?) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.handleLocalChange(informations)
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun navigateToPlaylist() {
        (activity as? MainActivity)?.let { activity ->
            activity.navigateToPlayList()
        }
    }

    /**
     * Like the forwarders below, does nothing until a PlayerAdapter is installed.
     */
    override fun onDesync(isDesync: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.setDesync(isDesync)
    }

    override fun seekBarTouched(progress: Int) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }
            ?.seekBarTouched(progress)
    }

    override fun setFollowedButton(isFollowed: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setButtonIsFollow(isFollowed)
    }

    override fun setSecondaryProgress(secondProgressThousandage: Int) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setSecondaryProgress(secondProgressThousandage)
    }

    override fun setSpeed(speed: Float) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setSpeed(speed)
    }

    override fun setStateFastForwardButton(isEnabled: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setStateFastForwardButton(isEnabled)
    }

    override fun setStateLeftButton(isEnabled: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.setStateLeftButton(isEnabled)
    }

    override fun updateAdState(isPlayingAd: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.updateAdState(isPlayingAd)
    }

    override fun updateNextState(hasNext: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.updateNextState(hasNext)
    }

    /**
     * Not part of the view contract, so it is called directly on the fragment rather than through
     * the presenter's view.
     */
    fun updatePlayerSize(wazeIsVisible: Boolean) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.updatePlayerSize(wazeIsVisible)
    }

    override fun updateSleepProgress(formattedTimeRemaining: String?) {
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewPlayer)
            .let { it.adapter as? PlayerAdapter }?.updateSleepProgress(formattedTimeRemaining)
    }

    companion object {
        /**
         * Read by onCreate; when this flag is missing or false the fragment closes itself right
         * away.
         */
        const val hasCurrentPlayingKey = "PlayerFragment.hasCurrentPlaying.key"
        /**
         * Given to the presenter; it is not the 350 ms used by the slide transitions.
         */
        const val animationTime = 400L

        /**
         * Passing false creates a fragment that asks to be closed during onCreate.
         */
        fun newInstance(hasCurrentPlaying: Boolean) = PlayerFragment().apply {
            arguments = bundleOf(hasCurrentPlayingKey to hasCurrentPlaying)
        }
    }
    /**
     * Never cancelled itself, only its children in onDestroyView; scope is built from it, so that
     * call also stops everything launched here.
     */
    private val job = Job()
    private val scope = AppUtils.createMainScope(job)
}
