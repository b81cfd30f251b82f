/*
 * Shows a radio's vertical home screen as one RecyclerView of blocks and acts as the View side of
 * a presenter contract. onViewCreated builds a VerticaleHomePresenter, wires the list's layout
 * manager and scroll listener, then hands the presenter the VerticaleDisplay stored by
 * newInstance. The presenter answers through setBlockList, which installs a VerticaleBlockAdapter,
 * and through the many update methods, which fetch that adapter and forward to it. Those
 * forwarders need a live view, since requireView throws otherwise, and do nothing while the
 * adapter is absent or of another type. Lifecycle events go to the presenter, and exitScreen calls
 * the listener given to handleBack.
 */
package com.jaltevo.app.ixveVel

import app.explorer.MoreReplayClickLambda
import app.ixveVel.actions.FavoriteOrThematicHandler
import app.ixveVel.actions.HomeEventHandler
import app.ixveVel.actions.HomeFragmentCallback
import app.ixveVel.actions.HomeItemClickHandler
import app.ixveVel.actions.HomeUiAction
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.futures.AppUtils
import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.container.ContainerActivity
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.isInDarkMode
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.LiveRadioDisplay
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.mobile.VerticaleDisplay
import com.jaltevo.app.newHome.NewHomeFragment
import com.jaltevo.app.program.HandleDarkDeepFragment
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.ReplayGenericVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.TitleVerticaleViewItem
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.jaltevo.app.vertical.VerticaleMainKebabDialog
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class VerticaleHomeFragment : HandleDarkDeepFragment(), VerticaleHomeContract.View {

    /**
     * Keys shared with other code: newInstance stores the display under "radioVerticalKey", which
     * onViewCreated reads back, so both strings must match. The scrolled request key is the one
     * the scroll listener waits on for a scroll-to-top request.
     */
    companion object {
        const val isVerticaleScrolledRequestKey: String = "isVerticaleScrolledRequestKey"
        const val isVerticaleScrolledBundleKey: String = "isVerticaleScrolledBundleKey"
        const val backStackName: String = "VerticaleHomeFragment"
        fun newInstance(verticaleDisplay: VerticaleDisplay) = VerticaleHomeFragment().apply {
            arguments = bundleOf("radioVerticalKey" to verticaleDisplay)
        }
    }

    /**
     * Running sum of every dy seen by onScrolled, reset to 0 when a new adapter is installed. It
     * is the offset sent to the parent and the gate for the snap-on-idle logic.
     */
    private var scrollOffset: Int = 0
    /**
     * Assigned in onViewCreated, so each new view gets a fresh presenter; onPause, onResume and
     * onDestroyView rely on that assignment having happened.
     */
    lateinit var presenter: VerticaleHomeContract.Presenter
    /**
     * Both colors stay null until setBackgroundColors runs; while the one for the current mode is
     * null, handleDarkMode leaves the background alone.
     */
    private var lightBackgroundColor: Int? = null
    private var darkBackgroundColor: Int? = null
    /**
     * Set by handleBack and invoked by exitScreen; a later handleBack call replaces the earlier
     * listener.
     */
    private var backListener: (() -> Unit)? = null
    /**
     * Only the replay "more" listener in setBlockList passes its action through this guard.
     */
    val clickGuard = OneClickParametrizable()
    /**
     * Its children are cancelled in onDestroyView, which stops anything launched from scope, such
     * as a pending exitScreen callback. The job itself stays active for the next view.
     */
    private val job = Job()
    /**
     * Scope tied to job, so the cancelChildren call in onDestroyView stops anything still pending
     * from exitScreen.
     */
    private val scope = AppUtils.createMainScope(job)

    fun handleBack(backListener: () -> Unit) {
        this.backListener = backListener
    }

    /**
     * Picks the stored dark or light color for the current mode and animates the root from its
     * present color to it over 250 ms. The root background must be a ColorDrawable for the cast to
     * hold; with no background at all the animation is skipped. The adapter is told about the mode
     * change even when no color is stored.
     */
    override fun handleDarkMode() {
        (if (context?.isInDarkMode == true) darkBackgroundColor else lightBackgroundColor)?.let { currentColor ->
            requireView().findViewById<ConstraintLayout>(R.id.rootVerticaleHome).background?.let { previousBackground ->
                ValueAnimator.ofArgb((previousBackground as ColorDrawable).color, currentColor).apply {
                    duration = 250L
                    // Each frame finds the root again through the nullable view, so frames that
                    // arrive after the view is gone change nothing instead of throwing.
                    addUpdateListener { animator ->
                        this@VerticaleHomeFragment.view?.findViewById<ConstraintLayout>(R.id.rootVerticaleHome)?.setBackgroundColor(animator.animatedValue as Int)
                    }
                    start()
                }
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.handleDarkMode()
    }

    /**
     * Does nothing if the host is not a MainActivity or has no navigation.
     */
    override fun navigateToDeeplink(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType?) {
        (activity as? MainActivity)?.navigation?.handleDeeplinkButton(this@VerticaleHomeFragment, deeplink, blockType)
    }

    /** Navigue vers les détails du programme */
    override fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio)
    }

    /** Navigue vers les détails du replay */
    override fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSound(replay, content, programDetailInformation)
    }

    /**
     * Only the article's url reaches the web view.
     */
    override fun navigateToNewsWebView(article: News) {
        (activity as? MainActivity)?.navigateToWebViewFragment(article.url)
    }

    override fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio) {
        (activity as? MainActivity)?.navigateToReplayList(thematicExplorer, radio)

    }

    /**
     * Only the radio's slug is passed on.
     */
    override fun navigateToVideo(radio: Radio) {
        (activity as? MainActivity)?.navigateToVideo(radio.slug)
    }

    /**
     * Adds the historic block to the current adapter; if setBlockList has not installed one yet,
     * the items are dropped.
     */
    override fun onAddHistoricBlock(historicViewItemList: List<VerticaleViewItem>) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.addHistoricBlock(
            historicViewItemList
        )
    }

    override fun onAddOrUpdateReplayToHistoricBlock(
        replayHistoricTitleViewItem: TitleVerticaleViewItem,
        genericReplayViewItem: ReplayGenericVerticaleViewItem
    ) {
        // Runs only while the fragment has a context, though requireView inside still needs the
        // view to exist.
        context?.let {
            (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.addOrUpdateReplayHistoric(
                replayHistoricTitleViewItem = replayHistoricTitleViewItem,
                replayHistoricViewItem = genericReplayViewItem
            )
        }

    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_verticale, container, false)
    }

    /**
     * The job's children are cancelled first so queued exitScreen work cannot run against a dying view. The
     * presenter is told the screen is not finishing, since only the view is going. The adapter is
     * cleared while requireView still succeeds, before super.
     */
    override fun onDestroyView() {
        job.cancelChildren()
        presenter.onDestroy(enableNotification = false)
        requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter = null
        super.onDestroyView()
    }

    /**
     * The presenter pauses before super, the mirror of onResume, where super runs first and the
     * presenter resumes last.
     */
    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onRemoveReplayFromHistoricBlock(
        replayId: String,
        genericReplayViewItem: ReplayGenericVerticaleViewItem?
    ) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.removeReplayHistoric(
            replayId = replayId,
            historicReplayViewItem = genericReplayViewItem
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Opens ContainerActivity with the ThematicHome block type under
     * "intent_from_block_verticale"; the receiving activity must read the same key.
     */
    override fun onShowThematicScreen() {
        val activityLaunched = Intent(requireContext(), ContainerActivity::class.java)
        activityLaunched.putExtra("intent_from_block_verticale", VerticaleViewItem.BlockType.ThematicHome)
        startActivity(activityLaunched)
    }

    /**
     * The adapter flips the item at position first, then the presenter learns of the slug, so the
     * list reflects the toggle whatever the presenter does next.
     */
    override fun onToggleItem(position: Int, slug: String, isLeft: Boolean) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.toggleThematicItem(
            position,
            slug,
            isLeft
        )
        presenter.didClickThematic(slug)
    }

    /**
     * A null block falls back to AstroManager.genericAstroBlock; if that is null as well, the
     * adapter is not touched.
     */
    override fun onUpdateAstroBlock(astroBlock: BlockAstro?) {
        (astroBlock ?: AstroManager.genericAstroBlock)?.let { block ->
            (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateAstroBlock(
                block
            )
        }
    }

    override fun onUpdateReplayState(state: Int, replay: Replay, hasEnded: Boolean) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateReplayState(
            state,
            replay,
            hasEnded
        )
    }

    /**
     * Replaces the items of the ThematicHome block only; other blocks are left as they are.
     */
    override fun onUpdateThematicBlock(block: List<VerticaleViewItem>) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateBlock(
            blockType = VerticaleViewItem.BlockType.ThematicHome,
            viewItemList = block
        )
    }

    /**
     * Refreshes the latest replays shown inside the ThematicHome block with the given items.
     */
    override fun onUpdateThematicReplays(updatedViewItemList: List<VerticaleViewItem>) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateLastReplaysFromThematicSubscribed(
            blockType = VerticaleViewItem.BlockType.ThematicHome,
            updatedViewItemList = updatedViewItemList
        )
    }

    /**
     * The order matters: the presenter exists before the scroll listener or
     * presenter.onViewCreated can reach it, and the layout manager is kept in a local so
     * onScrolled can ask for the first fully visible item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = VerticaleHomePresenter(this@VerticaleHomeFragment, LocalReplayRepository())
        // A status bar color of 0 is fully transparent.
        requireActivity().window.statusBarColor = 0
        val linearLayoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.blockListVerticaleHome).layoutManager = linearLayoutManager
        // scrolled callback
        view.findViewById<RecyclerView>(R.id.blockListVerticaleHome).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs once the list comes to rest. Near the top it nudges the list so it does not
                // stop part-way: low percent values scroll back to the top, higher ones scroll
                // forward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val scrollYAdjustPeriod = recyclerView.computeVerticalScrollOffset()
                    val nbDeltaLogoSize = scrollYAdjustPeriod.toFloat() / 6f
                    // Furthest offset the user can reach: total scroll range minus the visible
                    // height.
                    val scrollUserMax = recyclerView.computeVerticalScrollRange() - recyclerView.height
                    // Gated by the running scrollOffset, not the freshly computed offset, and only
                    // within deltaLogoSize × 6 pixels of the top.
                    if (scrollOffset.toFloat() <= NewHomeFragment.deltaLogoSize * 6f) {
                        // Every 6 pixels of offset takes one unit off the logo size: an offset of
                        // 120 gives 20, so maxLogoSize − 20, then clamped into the min..max range.
                        var newLogoSize = NewHomeFragment.maxLogoSize - nbDeltaLogoSize.roundToInt()
                        when {
                            newLogoSize <= NewHomeFragment.minLogoSize -> newLogoSize = NewHomeFragment.minLogoSize
                            newLogoSize >= NewHomeFragment.maxLogoSize -> newLogoSize = NewHomeFragment.maxLogoSize
                        }
                        if (newLogoSize in NewHomeFragment.minLogoSize..NewHomeFragment.maxLogoSize) {
                            // Percent is 1 minus how far the logo size sits above minLogoSize,
                            // measured in units of deltaLogoSize.
                            val percent: Float = 1f - ((newLogoSize - NewHomeFragment.minLogoSize) / NewHomeFragment.deltaLogoSize)
                            // At exactly 0.4 both ranges match and this first branch wins, so the
                            // list goes back by the whole computed offset, to the top.
                            if (percent in 0f..0.4f) {
                                recyclerView.smoothScrollBy(0, -scrollYAdjustPeriod)
                            } else if (percent in 0.4f..1f) {
                                // Forward distance, e.g. if deltaLogoSize were 10 and percent 0.5,
                                // then 10 × 0.5 × 6 = 30 pixels; it is applied only if it stays
                                // within scrollUserMax.
                                val yScroll = (NewHomeFragment.deltaLogoSize * (1f - percent) * 6f).roundToInt()
                                if ((scrollOffset + yScroll) <= scrollUserMax) recyclerView.smoothScrollBy(0, yScroll)
                            }
                        }
                    }
                }
            }

            // Each scroll step adds dy to the offset and sends the parent, under
            // "childIxveVelScrollRequestKey", whether item 0 is fully visible together with the
            // running offset.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val isVerticaleOnTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                scrollOffset += dy
                setFragmentResult(
                    "childIxveVelScrollRequestKey",
                    bundleOf(
                        "isVerticaleOnTopBundleKey" to isVerticaleOnTop,
                        "verticaleScrollOffsetKey" to scrollOffset,
                    )
                )
                // Registered again on every scroll event; a listener set with the same key
                // replaces the previous one, so only one is active. It starts listening only after
                // the first scroll, and a true flag smooth-scrolls the list back to position 0.
                setFragmentResultListener(isVerticaleScrolledRequestKey) { _, data ->
                    if (data.getBoolean(isVerticaleScrolledBundleKey)) {
                        recyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        })
        // The display is null when the fragment was made without newInstance; the presenter
        // receives it as is.
        presenter.onViewCreated(arguments?.getParcelable("radioVerticalKey"))
        activity?.let { activity ->
            SwitchFirebaseAnalytics.trackScreen(activity, SwitchFirebaseAnalytics.ScreenName.Vertical)
        }
    }

    /**
     * Sets the color from the radio directly without storing it, so a later handleDarkMode still
     * uses the colors stored by setBackgroundColors.
     */
    override fun setBackgroundColor(radio: Radio) {
        requireView().findViewById<ConstraintLayout>(R.id.rootVerticaleHome).setBackgroundColor(radio.backgroundColor)
    }

    /**
     * A null string leaves that color null, which later keeps handleDarkMode from touching the
     * background in that mode. Both colors are stored first, then the one for the current mode is
     * applied at once.
     */
    override fun setBackgroundColors(color: String?, darkColor: String?) {
        lightBackgroundColor = color?.tryToParseColor(Color.WHITE)
        darkBackgroundColor = darkColor?.tryToParseColor(Color.parseColor("#181818"))
        if (context?.isInDarkMode == true) {
            darkBackgroundColor?.let { requireView().findViewById<ConstraintLayout>(R.id.rootVerticaleHome).setBackgroundColor(it) }
        } else {
            lightBackgroundColor?.let { requireView().findViewById<ConstraintLayout>(R.id.rootVerticaleHome).setBackgroundColor(it) }
        }
    }

    /**
     * Calls made while the fragment is not added are dropped.
     */
    override fun setBlockList(
        verticaleViewItemList: List<VerticaleViewItem>,
        radio: Radio?,
        musicServiceConnection: MusicServiceConnection,
        nbRecentlyPlayedDisplayed: Int,
        schedule: Schedule?
    ) {
        if (isAdded) {
            // Heights of content list items are worked out from text paints and dimensions before
            // the adapter gets the list; the width dimension is passed twice.
            verticaleViewItemList.forEach { item ->
                when (item) {
                    is ContentListVerticaleViewItem -> {
                        item.setGreaterHeightItem(
                            requireContext().contentTitleTextPaint,
                            requireContext().contentPeopleTextPaint,
                            requireContext().dimensInPx(R.dimen.widthContentVertical),
                            requireContext().dimensInPx(R.dimen.widthContentVertical),
                            requireContext().dimensInPx(R.dimen.marginTopContentTitleVerticale),
                            requireContext().dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                            requireContext().dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                            requireContext().dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                            requireContext().dimensInPx(R.dimen.heightFollowButtonContentVerticale),
                        )
                    }
                    else -> {}
                }
            }
            // Each call installs a new adapter and drops the previous one along with its state.
            // The list is copied, so edits made by the adapter do not reach the caller's list.
            // The new list starts at its top, so the running offset starts again at 0.
            scrollOffset = 0
            // Each listener passes this fragment and a fixed number to one of four handler
            // classes. Several are wrapped in lambdas that build a new handler on every event,
            // while others are built once here and handed over as they are.
            requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter = VerticaleBlockAdapter(
                VerticaleBlockAdapter.Context.HOME,
                verticaleViewItemList.toMutableList(),
                nbRecentlyPlayedDisplayed,
                radio,
                musicServiceConnection,
                schedule,
                listenerListenRadioEmission = HomeUiAction(this, 2),
                listenerRadioSelector = null,
                listenerWatchLiveRadioEmission = { HomeItemClickHandler(this, 5)(it) },
                listenerSeeAllProgram = { HomeItemClickHandler(this, 6)(it) },
                listenerCommonButton = { HomeItemClickHandler(this, 7)(it) },
                listenerEventButton = { HomeItemClickHandler(this, 8)(it) },
                listenerFirstEditoButton = { HomeItemClickHandler(this, 9)(it) },
                listenerSecondEditoButton = { HomeItemClickHandler(this, 10)(it) },
                listenerAstroButton = { HomeItemClickHandler(this, 11)(it) },
                listenerFollowContent = { item, position -> HomeFragmentCallback(this, 0)(item, position) },
                listenerContent = { content, peopleList -> HomeFragmentCallback(this, 1)(content, peopleList) },
                listenerPlayRadio = { HomeItemClickHandler(this, 0)(it) },
                listenerPlayContent = { HomeItemClickHandler(this, 1)(it) },
                listenerClickReplayGeneric = { replay, content -> HomeFragmentCallback(this, 2)(replay, content) },
                listenerMoreReplayGeneric = { replay, content, radio, peopleList ->
                    clickGuard.trigger(MoreReplayClickLambda(this, replay, content, radio, peopleList, 1))
                },
                listenerPlayReplayGeneric = HomeEventHandler(this, 0),
                listenerClickOnArticle = { HomeItemClickHandler(this, 2)(it) },
                listenerClickOnThematicExplorer = { HomeItemClickHandler(this, 3)(it) },
                listenerClickOnThematicHome = HomeEventHandler(this, 1),
                listenerClickOnPlayRecentlyPlayed = { HomeItemClickHandler(this, 4)(it) },
                favoriteClickListener = FavoriteOrThematicHandler(this, radio, 0),
                listenerClickOnDownload = HomeEventHandler(this, 2),
                listenerClickOnHighlight = { replay, content -> HomeFragmentCallback(this, 3)(replay, content) },
                listenerClickPlayOnHighlight = { replay, content -> HomeFragmentCallback(this, 4)(replay, content) },
                listenerNewsletter = { slug, enabled -> HomeFragmentCallback(this, 5)(slug, enabled) },
                listenerClickOnSettingsThematic = HomeUiAction(this, 1),
                listenerClickOnThematicSubscribed = FavoriteOrThematicHandler(this, radio, 1),
                // A Voxm link opens in the in-app web page.
                listenerClickOnVoxm = { url -> (activity as? MainActivity)?.navigateToWebViewFragment(url) },
                listenerAstroCardButton = HomeEventHandler(this, 3),
                listenerClickOnTimeReplayPodcast = { deeplink, blockType -> HomeFragmentCallback(this, 6)(deeplink, blockType) }
            )

        }
    }

    override fun setFollowedItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem,
    ) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setFollowItem(
            isFollowed,
            positionToUpdate,
            itemChanged
        )
    }

    override fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setFollowContentResume(
            subscriptionContentList
        )
    }

    /**
     * Shown on the parent fragment manager under its own tag.
     */
    override fun showKebabMainDialog(radio: Radio) {
        VerticaleMainKebabDialog.newInstance(radio).show(parentFragmentManager, "VerticaleKebabMainDialog")
    }

    override fun showReplayGenericKebabDialog(
        replayGeneric: Replay,
        content: Content,
        radio: Radio,
        idPeopleList: List<String>
    ) {
        MoreReplayKebabDialog.newInstance(replayGeneric, content, radio, idPeopleList)
            .show(parentFragmentManager, "VerticaleKebabReplayGenericDialog")
    }

    /**
     * progress may be null and is passed through unchanged.
     */
    override fun updateItemDownload(download: Download, progress: Int?) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateCurrentItemDownload(download, progress)
    }

    override fun updateLive(
        liveRadioDisplay: LiveRadioDisplay,
        nextSchedule: Triple<Schedule, List<People>, Content>?
    ) {
        // Unlike most forwarders, this one checks isAdded first, so a live update that arrives
        // after detachment is skipped.
        if (isAdded) {
            (this@VerticaleHomeFragment.requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateLive(
                liveRadioDisplay,
                nextSchedule
            )
        }
    }

    override fun updateMediaRecentlyPlayed(songPlayedList: List<SongPlayed>) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.updateMediaRecentlyPlayed(
            songPlayedList
        )
    }

    override fun updateRecentlyPlayedFavorite(favorite: Favorite) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setQectFavorite(
            favorite = favorite
        )
    }

    override fun setBackgroundColor(color: Int) {
        requireView().findViewById<ConstraintLayout>(R.id.rootVerticaleHome).setBackgroundColor(color)
    }

    override fun exitScreen() {
        // Runs on the main scope, so the callback does not run after onDestroyView cancels the
        // job's children. Nothing happens if handleBack was never called.
        scope.launch { backListener?.invoke() }
    }

    override fun hidePlayer() {
        (activity as? MainActivity)?.hideStickyPlayer()
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    /**
     * Removes the whole ReplayHistoric block from the list.
     */
    override fun onRemoveHistoricBlock() {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.removeBlock(VerticaleViewItem.BlockType.ReplayHistoric)
    }

    /**
     * context is nullable here, so nothing is shown when the fragment is detached.
     */
    override fun onShowError() {
        context?.showToast(getString(R.string.error_unknown))
    }

    override fun onShowToastNoThematicChosen() {
        context?.showToast(getString(R.string.verticale_radio_fragment_error_thematic_toast))
    }

    override fun setDisconnectFollowList() {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setDisconnectFollow()
    }

    /**
     * Same navigation as navigateToAccount, but with showToast set to false.
     */
    override fun showConnectionWall() {
        (activity as? MainActivity)?.navigateToAccountNeeded(showToast = false)
    }

    /**
     * Uses requireContext, so unlike onShowError this throws if the fragment is detached.
     */
    override fun showErrorApplePreviewQect() {
        requireContext().showToast(getString(R.string.error_recently_played_apple_preview))
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    override fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setLiveState(
            state = state,
            mediaPlaying = mediaPlaying,
        )
    }

    override fun updateProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setProgress(
            progressThousandage = progressThousandage,
            progressPosition = progressPosition,
            mediaPlaying = mediaPlaying
        )
    }

    override fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.blockListVerticaleHome).adapter as? VerticaleBlockAdapter)?.setReplayState(
            state = state,
            mediaPlaying = mediaPlaying,
        )
    }
}
