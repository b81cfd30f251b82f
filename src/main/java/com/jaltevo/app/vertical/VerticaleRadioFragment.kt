/*
 * Shows a radio or a "verticale" page inside a bottom sheet, with the content blocks in a
 * RecyclerView, and acts as the passive view for a presenter. onViewCreated creates the presenter,
 * builds a VerticaleDisplay from the fragment arguments and hands it over. The presenter then
 * calls setBlockList to install a VerticaleBlockAdapter, and its later update calls are forwarded
 * to that adapter when one is present. The sheet starts hidden and is expanded from a coroutine on
 * the main thread. Reaching the hidden state always navigates back, so hiding the sheet is how the
 * page closes.
 */
package com.jaltevo.app.vertical

import app.explorer.MoreReplayClickLambda
import app.vertical.radio.VerticalRadioCallback
import app.vertical.radio.VerticalRadioTriggerLambda
import app.vertical.radio.VerticaleRadioEventLambda
import app.vertical.radio.VerticaleRadioLambda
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
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.account.AstroManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.container.ContainerActivity
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.clearLightStatusBar
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isInDarkMode
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.tryToParseColor
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.BlockAstro
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.Favorite
import com.jaltevo.app.mobile.HomeTab
import com.jaltevo.app.mobile.ImageFlux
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
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.jaltevo.app.program.HandleDarkDeepFragment
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.fragment_radio_verticale.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The contract View implementation. Every override is a callback from the presenter, which is
 * assigned in onViewCreated, so lifecycle calls that use it must come after that.
 */
class VerticaleRadioFragment : HandleDarkDeepFragment(), VerticaleRadioContract.View {

    companion object {

        const val backStackName = "VerticaleRadioFragment"

        /**
         * The "radioVerticalKey" entry is what onViewCreated checks to choose the radio path. A
         * null verticalType reads back as null there, because of the as? cast.
         */
        fun newInstance(liveRadioDisplay: LiveRadioDisplay, verticalType: VerticaleInfo? = null) =
            VerticaleRadioFragment().apply {
                arguments = bundleOf("radioVerticalKey" to liveRadioDisplay, "typeVerticalKey" to verticalType)
            }

        /**
         * Sets only "verticaleIdKey", so onViewCreated falls through to the id branch, which hides
         * the more button.
         */
        fun newInstance(verticaleId: String) =
            VerticaleRadioFragment().apply {
                arguments = bundleOf("verticaleIdKey" to verticaleId)
            }
    }

    /**
     * Assigned in onViewCreated. onPause, onResume and onDestroyView all call it, so it must be
     * set before the first of those runs.
     */
    lateinit var presenter: VerticaleRadioContract.Presenter
    /**
     * Both colors stay null until setBackgroundColors runs. While a color is null, handleDarkMode
     * animates nothing for that mode.
     */
    private var darkBackgroundColor: Int? = null
    private var lightBackgroundColor: Int? = null

    /**
     * The page's own sheet (rootVerticaleRadio, see VerticaleRadioLambda kind 0). This is null
     * when the view is gone, and every use is null-safe. It is looked up again on each access, so
     * it always belongs to the current view.
     */
    val behavior: BottomSheetBehavior<*>?
        get() = VerticaleRadioLambda(this, 0)() as BottomSheetBehavior<*>?

    private val job = Job()
    /**
     * The scope has no dispatcher of its own, so each launch body switches to Dispatchers.Main
     * before touching views or the sheet. job's children are cancelled in onDestroyView, which
     * discards pending launches.
     */
    private val coroutineScope = CoroutineScope(job)
    /**
     * Within this file it only wraps the kebab action of listenerMoreReplayGeneric, so repeated
     * taps go through its trigger rather than each opening a dialog directly.
     */
    val oneClickGuard = OneClickParametrizable()

    /**
     * Set by handleBack and invoked by the sheet callback once the sheet reaches STATE_HIDDEN,
     * after backFromFragment. A later handleBack call replaces it.
     */
    private var backListener: (() -> Unit)? = null

    /**
     * Closes the page by hiding the sheet. The actual back navigation and the listener call happen
     * in the STATE_HIDDEN branch of the sheet callback.
     */
    fun handleBack(backListener: () -> Unit){
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        this.backListener = backListener
    }

    /**
     * Hides the sheet and also posts backFromFragment on the main thread. The isAdded check skips
     * the call if the fragment has already been removed by the time it runs.
     */
    override fun exitScreen() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                if (isAdded) (activity as? MainActivity)?.backFromFragment(this@VerticaleRadioFragment)
            }
        }
    }

    /**
     * Animates the root background toward the color stored for the current mode, then lets the
     * adapter restyle its items. If setBackgroundColors has not supplied a color yet, only the
     * adapter is updated.
     */
    override fun handleDarkMode() {
        animateRadioFragment(
            if (context?.isInDarkMode == true) darkBackgroundColor else lightBackgroundColor
        )
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.handleDarkMode()
    }

    /**
     * Like every navigate method here, this does nothing when the host activity is not a
     * MainActivity.
     */
    override fun navigateToDeeplink(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType?) {
        (activity as? MainActivity)?.navigation?.handleDeeplinkButton(this, deeplink, blockType)
    }

    /**
     * Only content and radio are passed on to the activity.
     */
    override fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio)
    }

    override fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSound(replay, content, programDetailInformation)
    }

    override fun navigateToNewsWebView(article: News) {
        (activity as? MainActivity)?.navigateToWebViewFragment(article.url)
    }

    /**
     * The bundle carries this fragment's class name, so the error screen can identify which screen
     * it came from.
     */
    override fun navigateToNotificationCmpError() {
        (activity as? MainActivity)?.navigateToNotificationCmpError(CmpErrorBundle(VerticaleRadioFragment::class.java.name))
    }

    override fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio) {
        (activity as? MainActivity)?.navigateToReplayList(thematicExplorer, radio)
    }

    /**
     * The video screen is opened by the radio's slug, not by the Radio object.
     */
    override fun navigateToVideo(radio: Radio) {
        (activity as? MainActivity)?.navigateToVideo(radio.slug)
    }

    /**
     * Every adapter-forwarding method follows this pattern. requireView throws if the view is
     * gone, and the as? cast turns the call into a no-op while no adapter is set, which is before
     * setBlockList and after onDestroyView.
     */
    override fun onAddHistoricBlock(
        historicViewItemList: List<VerticaleViewItem>
    ) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.addHistoricBlock(
            historicViewItemList
        )
    }

    override fun onAddOrUpdateReplayToHistoricBlock(
        replayHistoricTitleViewItem: TitleVerticaleViewItem,
        genericReplayViewItem: ReplayGenericVerticaleViewItem
    ) {
        // Returns before requireView when the fragment is detached. Only this forwarding method
        // has that guard.
        if (context == null) return

        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.addOrUpdateReplayHistoric(
            replayHistoricTitleViewItem, genericReplayViewItem
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_radio_verticale, container, false)

    /**
     * The order matters here. Pending coroutines such as the expand or exitScreen's back call are
     * cancelled first. The presenter then receives the notification button's state while the view
     * still exists. The adapter is detached before super tears the view down.
     */
    override fun onDestroyView() {
        job.cancelChildren()
        presenter.onDestroy(requireView().btnNotification.isOn())
        requireView().blockListVerticale.adapter = null
        super.onDestroyView()
    }

    /**
     * The presenter is paused before the fragment's own pause, and it is resumed only after
     * super.onResume.
     */
    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onRemoveReplayFromHistoricBlock(replayId: String, genericReplayViewItem: ReplayGenericVerticaleViewItem?) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.removeReplayHistoric(
            replayId,
            genericReplayViewItem
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Starts ContainerActivity with the ThematicHome block type, which is the same intent
     * navigateToAllRadios builds.
     */
    override fun onShowThematicScreen() {
        Intent(requireContext(), ContainerActivity::class.java).apply {
            putExtra("intent_from_block_verticale", VerticaleViewItem.BlockType.ThematicHome)
            startActivity(this)
        }
    }

    /**
     * Updates the adapter first so the toggle shows at once, then reports the slug to the
     * presenter.
     */
    override fun onToggleItem(position: Int, slug: String, isLeft: Boolean) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.toggleThematicItem(position, slug, isLeft)
        presenter.didClickThematic(slug)
    }

    /**
     * Falls back to the generic block from AstroManager. If both are null, nothing is updated.
     */
    override fun onUpdateAstroBlock(
        astroBlock: BlockAstro?
    ) {
        (astroBlock ?: AstroManager.genericAstroBlock)?.let {
            (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)
                ?.updateAstroBlock(it)
        }
    }

    override fun onUpdateReplayState(
        state: Int,
        replay: Replay,
        hasEnded: Boolean
    ) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)
            ?.updateReplayState(state, replay, hasEnded)
    }

    /**
     * Removes the whole ReplayHistoric block, unlike onRemoveReplayFromHistoricBlock, which
     * removes a single replay.
     */
    override fun onRemoveHistoricBlock() {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)
            ?.removeBlock(VerticaleViewItem.BlockType.ReplayHistoric)
    }

    /**
     * When the fragment is detached, context is null and no toast is shown. getString is never
     * reached in that case.
     */
    override fun onShowError() {
        context?.showToast(getString(R.string.error_unknown))
    }

    override fun onShowToastNoThematicChosen() {
        context?.showToast(getString(R.string.verticale_radio_fragment_error_thematic_toast))
    }

    /**
     * Replaces the ThematicHome block wholesale. onUpdateThematicReplays updates only the latest
     * replays inside that block.
     */
    override fun onUpdateThematicBlock(block: List<VerticaleViewItem>) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.updateBlock(
            VerticaleViewItem.BlockType.ThematicHome, block
        )
    }

    override fun onUpdateThematicReplays(updatedViewItemList: List<VerticaleViewItem>) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.updateLastReplaysFromThematicSubscribed(
            VerticaleViewItem.BlockType.ThematicHome, updatedViewItemList
        )
    }

    /**
     * Setup runs in order. The presenter comes first because the click listeners call it. The
     * sheet is set hidden, so the posted expand later opens it from hidden. Then come the sheet
     * and scroll callbacks, the insets and buttons, and the layout manager, which is ready before
     * any adapter arrives. Last, the display is chosen from the arguments, the expand is posted
     * and the screen is tracked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter = VerticaleRadioPresenter(this, LocalReplayRepository())

        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // Set once the user starts dragging the sheet
        var dragStarted = false
        // This callback ties sheet state to navigation. Any path that hides the sheet, whether a
        // drag, handleBack or exitScreen, ends in its STATE_HIDDEN branch.
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // After any drag has begun, a sheet that is settling at or below offset 0.5 is
                // forced to hidden. For example, a release at offset 0.3 closes the page instead
                // of letting it settle. dragStarted is never cleared, so this holds for the rest
                // of the view's life.
                if (behavior?.state == BottomSheetBehavior.STATE_SETTLING && dragStarted && slideOffset <= 0.5f)
                    behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }

            // Each state change starts a fresh animator with the default duration. On expanded it
            // runs 0 to 1, and in every other state it runs 1 to 0. Each frame's value becomes the
            // alpha of the activity's two player holder layouts.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //Animates children of sticky player bottom sheet
                ValueAnimator.ofFloat(
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) 0f else 1f,
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) 1f else 0f
                ).apply {
                    addUpdateListener {
                        (it.animatedValue as? Float)?.let { visibility ->
                            if (newState == BottomSheetBehavior.STATE_EXPANDED) activity?.findViewById<View>(
                                R.id.radioFramgentLayout
                            )?.animate()?.alpha(0f)?.setDuration(100)?.start()
                            activity?.findViewById<View>(R.id.holderMiniPlayerContentLayout)?.alpha = visibility
                            activity?.findViewById<View>(R.id.holderNoPlayerContentLayout)?.alpha = visibility
                        }
                    }
                    start()
                }

                // Reaching STATE_HIDDEN first pops this fragment through MainActivity and then
                // runs the listener stored by handleBack, if any.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) dragStarted = true
                else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    (activity as? MainActivity)?.backFromFragment(this@VerticaleRadioFragment)
                    backListener?.invoke()
                }
            }
        })

        requireView().blockListVerticale.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fades the header logo as the list scrolls, using alpha = 1 − offset /
                // dpToPx(50). If dpToPx(50) gives 150, an offset of 75 gives alpha 0.5 and an
                // offset of 150 gives 0.
                val totalScroll = recyclerView.computeVerticalScrollOffset()
                requireView().findViewById<ImageView?>(R.id.imgRadioVerticale)?.alpha =
                    1 - (totalScroll.toFloat() / requireContext().dpToPx(50))
            }
        })

        // With the status bar transparent, the page draws under it. The insets listener pushes the
        // exit button down by the top system inset so it stays tappable.
        requireActivity().window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().rootVerticaleRadio
        ) { _, insets ->
            requireView().btnExitRadioVerticale.updatePadding(top = insets.systemWindowInsetTop)
            // The insets are returned unchanged, so the root's children still receive them.
            insets
        }
        // The exit button goes through the activity's normal back handling, not through
        // handleBack.
        requireView().btnExitRadioVerticale.setOnClickListener { activity?.onBackPressed() }
        requireView().btnMoreRadioVerticale.setOnClickListener { presenter.onClickMore() }
        requireView().btnNotification.setOnClickListener { toggleNotification() }

        requireView().blockListVerticale.layoutManager = LinearLayoutManager(requireContext())

        // Display either a radio or a verticale given by its id
        arguments?.getParcelable<LiveRadioDisplay>("radioVerticalKey")?.let { radioDisplay ->
            val verticalType = arguments?.get("typeVerticalKey") as? VerticaleInfo
            val verticaleDisplay = VerticaleDisplay(
                liveRadioDisplay = radioDisplay,
                info = verticalType
            )
            presenter.onViewCreated(verticaleDisplay)
        } ?: run {
            // The id path runs whenever no LiveRadioDisplay parcelable is found. itemId is null if
            // "verticaleIdKey" is missing as well.
            activity?.clearLightStatusBar()
            requireView().btnMoreRadioVerticale.gone()
            val homeTab = HomeTab(itemId = arguments?.getString("verticaleIdKey"))
            val verticaleDisplay = VerticaleDisplay(
                homeTab = homeTab
            )
            presenter.onViewCreated(verticaleDisplay)
        }
        // The expand is posted as a coroutine instead of being run inline, so it happens after
        // onViewCreated returns. Cancelling job's children in onDestroyView drops it if the view
        // goes first.
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Records a Vertical screen view each time the view is created, as long as an activity is
        // attached.
        activity?.let { SwitchFirebaseAnalytics.trackScreen(it, SwitchFirebaseAnalytics.ScreenName.Vertical) }
    }

    /**
     * Uses the radio's own backgroundColor. This is separate from the light and dark pair that
     * handleDarkMode reads.
     */
    override fun setBackgroundColor(radio: Radio) {
        requireView().rootVerticaleRadio?.setBackgroundColor(radio.backgroundColor)
    }

    /**
     * Both stored colors are overwritten on every call, and a null string leaves that mode's color
     * null. The parse fallbacks are Color.WHITE for light and a fixed dark color for dark. Only
     * the color for the current mode is applied immediately.
     */
    override fun setBackgroundColors(color: String?, darkColor: String?) {
        lightBackgroundColor = color?.tryToParseColor(Color.WHITE)
        darkBackgroundColor = darkColor?.tryToParseColor(Color.parseColor("#181818"))
        if (context?.isInDarkMode == true) darkBackgroundColor?.let {
            requireView().rootVerticaleRadio?.setBackgroundColor(it)
        }
        else lightBackgroundColor?.let {
            requireView().rootVerticaleRadio?.setBackgroundColor(it)
        }
    }

    /**
     * Builds a new adapter on every call, replacing any previous one. Content-list items are first
     * given their tallest item height, measured from the context's text paints and dimensions, so
     * that size is known before binding.
     */
    override fun setBlockList(
        verticaleViewItemList: List<VerticaleViewItem>,
        radio: Radio?,
        musicServiceConnection: MusicServiceConnection,
        nbRecentlyPlayedDisplayed: Int,
        schedule: Schedule?
    ) {
        verticaleViewItemList.forEach { verticaleViewItem ->
            if (verticaleViewItem is ContentListVerticaleViewItem) {
                // The same widthContentVertical dimension is passed for both width arguments.
                verticaleViewItem.setGreaterHeightItem(
                    requireContext().contentTitleTextPaint,
                    requireContext().contentPeopleTextPaint,
                    requireContext().dimensInPx(R.dimen.widthContentVertical),
                    requireContext().dimensInPx(R.dimen.widthContentVertical),
                    requireContext().dimensInPx(R.dimen.marginTopContentTitleVerticale),
                    requireContext().dimensInPx(R.dimen.marginTopPeopleContentVerticale),
                    requireContext().dimensInPx(R.dimen.marginBottomPeopleContentVerticale),
                    requireContext().dimensInPx(R.dimen.marginTopFollowButtonContentVerticale),
                    requireContext().dimensInPx(R.dimen.heightFollowButtonContentVerticale)
                )
            }

        }
        // The adapter receives a copy of the list as a mutable list. Its many click listeners are
        // bound to this fragment through helper objects picked by a kind number, and their
        // behaviour is defined in those classes. listenerRadioSelector is passed as null.
        requireView().blockListVerticale.adapter = VerticaleBlockAdapter(
            VerticaleBlockAdapter.Context.PUSH,
            verticaleViewItemList.toMutableList(),
            nbRecentlyPlayedDisplayed,
            radio,
            musicServiceConnection,
            schedule,
            listenerListenRadioEmission = { VerticaleRadioLambda(this, 4)() },
            listenerRadioSelector = null,
            listenerWatchLiveRadioEmission = VerticalRadioCallback(this, 6),
            listenerSeeAllProgram = VerticalRadioCallback(this, 7),
            listenerCommonButton = VerticalRadioCallback(this, 8),
            listenerEventButton = VerticalRadioCallback(this, 9),
            listenerFirstEditoButton = VerticalRadioCallback(this, 10),
            listenerSecondEditoButton = VerticalRadioCallback(this, 11),
            listenerAstroButton = VerticalRadioCallback(this, 12),
            listenerFollowContent = { item, position -> VerticaleRadioEventLambda(this, 0)(item, position) },
            listenerContent = { content, peopleList -> VerticaleRadioEventLambda(this, 1)(content, peopleList) },
            listenerPlayRadio = VerticalRadioCallback(this, 0),
            listenerPlayContent = VerticalRadioCallback(this, 1),
            listenerClickReplayGeneric = { replay, content -> VerticaleRadioEventLambda(this, 2)(replay, content) },
            listenerMoreReplayGeneric = { replay, content, radio, peopleList ->
                oneClickGuard.trigger(MoreReplayClickLambda(this, replay, content, radio, peopleList, 2))
            },
            listenerPlayReplayGeneric = VerticalRadioTriggerLambda(this, 0),
            listenerClickOnArticle = VerticalRadioCallback(this, 2),
            listenerClickOnThematicExplorer = VerticalRadioCallback(this, 3),
            listenerClickOnThematicHome = VerticalRadioTriggerLambda(this, 1),
            listenerClickOnPlayRecentlyPlayed = VerticalRadioCallback(this, 4),
            favoriteClickListener = { isFavorite, song -> VerticaleRadioEventLambda(this, 3)(isFavorite, song) },
            listenerClickOnDownload = VerticalRadioTriggerLambda(this, 2),
            listenerClickOnHighlight = { replay, content -> VerticaleRadioEventLambda(this, 4)(replay, content) },
            listenerClickPlayOnHighlight = { replay, content -> VerticaleRadioEventLambda(this, 5)(replay, content) },
            listenerNewsletter = { slug, enabled -> VerticaleRadioEventLambda(this, 6)(slug, enabled) },
            // The thematics settings open in ContainerActivity, as from the thematic block.
            listenerClickOnSettingsThematic = { navigateToAllRadios(VerticaleViewItem.BlockType.ThematicHome) },
            listenerClickOnThematicSubscribed = { thematic, position ->
                (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.selectThematic(thematic, position)
            },
            listenerClickOnVoxm = VerticalRadioCallback(this, 5),
            listenerAstroCardButton = VerticalRadioTriggerLambda(this, 3),
            listenerClickOnTimeReplayPodcast = { deeplink, blockType -> VerticaleRadioEventLambda(this, 7)(deeplink, blockType) }
        )
    }

    /**
     * Forwards a follow state change for a single carousel item at the given position.
     */
    override fun setFollowedItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
    ) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setFollowItem(
            isFollowed,
            positionToUpdate,
            itemChanged,
        )
    }

    override fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setFollowContentResume(
            subscriptionContentList
        )
    }

    /**
     * Loads the first image of type Logo. A null, empty or blank URL leaves the current image as
     * it is, and so does a layout without imgRadioVerticale.
     */
    override fun setTopRadioIcon(radio: Radio) {
        radio.imageList.find { it.type == ImageFlux.Type.Logo }?.url?.takeIf {
            !it.isBlank() && it.isNotEmpty()
        }?.let {
            requireView().findViewById<ImageView?>(R.id.imgRadioVerticale)?.loadImg(it)
        }
    }

    /**
     * Both kebab dialogs are shown on parentFragmentManager under their own fixed tags.
     */
    override fun showKebabMainDialog(radio: Radio) {
        VerticaleMainKebabDialog.newInstance(radio).show(parentFragmentManager, "VerticaleKebabMainDialog")
    }

    override fun showReplayGenericKebabDialog(replayGeneric: Replay, content: Content, radio: Radio, idPeopleList: List<String>) {
        MoreReplayKebabDialog.newInstance(
            replayGeneric = replayGeneric,
            content = content,
            radio = radio,
            idPeopleList = idPeopleList,
        ).show(parentFragmentManager, "VerticaleKebabReplayGenericDialog")
    }

    /**
     * Flips only the button's local state and announces the new state in a long snackbar. The
     * presenter learns of it through isNotificationEnabled or in onDestroyView.
     */
    override fun toggleNotification() {
        if (requireView().btnNotification.isOn()) {
            requireView().btnNotification?.setState(false)
            (activity as? MainActivity)?.showSnackBar(R.string.verticale_notif_disabled, Snackbar.LENGTH_LONG)
        } else {
            requireView().btnNotification?.setState(true)
            (activity as? MainActivity)?.showSnackBar(R.string.verticale_notif_enabled, Snackbar.LENGTH_LONG)
        }
    }

    override fun updateItemDownload(download: Download, progress: Int?) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.updateCurrentItemDownload(
            download, progress
        )
    }

    override fun updateLive(liveRadioDisplay: LiveRadioDisplay, nextSchedule: Triple<Schedule, List<People>, Content>?) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.updateLive(liveRadioDisplay, nextSchedule)
    }

    override fun updateMediaRecentlyPlayed(songPlayedList: List<SongPlayed>) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.updateMediaRecentlyPlayed(
            songPlayedList
        )
    }

    override fun updateRecentlyPlayedFavorite(favorite: Favorite) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setQectFavorite(favorite)
    }

    override fun setBackgroundColor(color: Int) {
        requireView().rootVerticaleRadio?.setBackgroundColor(color)
    }

    override fun hidePlayer() {
        (activity as? MainActivity)?.hideStickyPlayer()
    }

    /**
     * Sets the button state without a snackbar, unlike toggleNotification.
     */
    override fun initNotification(enabled: Boolean) {
        requireView().btnNotification?.setState(enabled)
    }

    override fun isNotificationEnabled(): Boolean = requireView().btnNotification.isOn()

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun setDisconnectFollowList() {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)
            ?.setDisconnectFollow()
    }

    override fun showBtnMore(visible: Boolean) {
        requireView().btnMoreRadioVerticale.visibleIf(visible)
    }

    override fun showBtnNotifications(visible: Boolean) {
        requireView().btnNotification.visibleIf(visible)
    }

    /**
     * Opens the same account screen as navigateToAccount, but passes false.
     */
    override fun showConnectionWall() {
        (activity as? MainActivity)?.navigateToAccountNeeded(false)
    }

    override fun showErrorApplePreviewQect() {
        requireContext().showToast(getString(R.string.error_recently_played_apple_preview))
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * updateLiveState, updateProgress and updateReplayState all pass the playback data straight to
     * the adapter, which decides which items change.
     */
    override fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setLiveState(
            state, mediaPlaying
        )
    }

    override fun updateProgress(
        progressThousandage: Int,
        progressPosition: Long,
        mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setProgress(
            progressThousandage, progressPosition, mediaPlaying
        )
    }

    override fun updateReplayState(
        state: PlaybackStateCompat?,
        mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().blockListVerticale.adapter as? VerticaleBlockAdapter)?.setReplayState(
            state, mediaPlaying
        )
    }

    /**
     * Animates over 250 ms from the root's current ColorDrawable color to the target. ofArgb
     * interpolates each channel, so the fade avoids the odd hues a plain integer interpolation
     * would give. Nothing runs if the target is null or the root has no background.
     */
    private fun animateRadioFragment(@ColorInt backgroundColor: Int?) {
        if (backgroundColor != null) {
            (requireView().rootVerticaleRadio?.background as ColorDrawable?)?.color?.let { startColor ->
                val colorAnimation: ValueAnimator = ValueAnimator.ofArgb(startColor, backgroundColor)
                colorAnimation.duration = 250L
                colorAnimation.addUpdateListener {
                    requireView().rootVerticaleRadio?.setBackgroundColor(it.animatedValue as Int)
                }
                colorAnimation.start()
            }
        }
    }

    /**
     * The block type travels as the "intent_from_block_verticale" extra, which ContainerActivity
     * uses to decide what to show.
     */
    private fun navigateToAllRadios(blockType: VerticaleViewItem.BlockType) {
        Intent(requireContext(), ContainerActivity::class.java).apply {
            putExtra("intent_from_block_verticale", blockType)
            startActivity(this)
        }
    }
}
