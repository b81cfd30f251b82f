/*
 * Runs the explorer screen: a radio selector spinner, a search bar and a vertical list of content
 * blocks, in a view/presenter split with ExplorerPresenter. The fragment creates the presenter
 * when its view is inflated and forwards lifecycle events and clicks to it. The presenter calls
 * back through the ExplorerContract.View methods to switch between loading, error and content
 * states, fill the list, and push playback, download and follow updates into the list's
 * VerticaleBlockAdapter. An optional radio slug travels from newInstance through the fragment
 * arguments to presenter.onViewCreated. Every view method finds its widgets through requireView,
 * which throws when no view exists, so the presenter must call them only between view creation and
 * detachment.
 */
package com.jaltevo.app.explorer

import app.explorer.DeeplinkEventLambda
import app.explorer.ExplorerEventLambda
import app.explorer.ExplorerTriggerLambda
import app.explorer.MoreReplayClickLambda
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.MoreReplayKebabDialog
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.download.Download
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.contentPeopleTextPaint
import com.jaltevo.app.extension.contentTitleTextPaint
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.visible
import com.jaltevo.app.local.LocalReplayRepository
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.AlgoliaConfiguration
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.mobile.SubscriptionContent
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.vertical.ContentListVerticaleViewItem
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter
import com.jaltevo.app.vertical.VerticaleBlockAdapter
import com.jaltevo.app.vertical.VerticaleViewItem
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection
import com.google.android.material.appbar.AppBarLayout

/**
 * Build instances through newInstance so that a radio slug, when given, reaches the arguments
 * bundle read in onViewCreated.
 */
class ExplorerFragment() : MainContract.BottomFragment(), ExplorerContract.View {

    /**
     * Assigned in onCreateView; the lifecycle overrides below read it, so it must not be touched
     * before the view is first created.
     */
    lateinit var presenter: ExplorerPresenter
    /**
     * Shared by navigateToContentList and the replay "more" listener, which both route their
     * actions through its trigger.
     */
    val oneClick = OneClickParametrizable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        PreferenceManager(SwitchApplication.get())
        // A new presenter is built each time the view is created, so a recreated view never reuses
        // the presenter detached in onDestroyView.
        presenter = ExplorerPresenter(this, LocalReplayRepository())
        return inflater.inflate(R.layout.fragment_explorer, container, false)
    }

    override fun onDestroyView() {
        // The presenter is detached before the view hierarchy is torn down, because its callbacks
        // reach widgets through requireView.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onPause() {
        // Pause goes to the presenter before super, and resume goes after super, so the
        // presenter's active span sits inside the fragment's resumed span.
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentExplorer)
        // Pads only the left and right edges with the system bar insets; top and bottom stay zero.
        // The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemInsets.left, 0, systemInsets.right, 0)
            insets
        }

        //get screen height
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        //Recyclerview Content List
        initAdapterList()

        // The error panel's button asks the presenter to reload; the panel itself is shown by
        // setError.
        requireView().findViewById<AppCompatButton>(R.id.errorBtnExplorer).setOnClickListener { presenter.onClickReloadError() }
        requireView().findViewById<LinearLayout>(R.id.searchExplorer).setOnClickListener {
            presenter.onClickSearch()
        }
        // Sets the search bar label from resources; tapping the bar is handled by the presenter,
        // not by a text field here.
        requireView().findViewById<AppCompatTextView>(R.id.tvSearchExplorer).text = getString(R.string.search_explorer)
        // Runs last so the layout manager and click listeners are in place before the presenter
        // starts loading. The slug is null when newInstance received none.
        presenter.onViewCreated(arguments?.getString(RADIO_SLUG_TO_SELECT))

    }

    override fun navigateToContentList(radioSlug: String) {
        oneClick.trigger {
            (activity as? MainActivity)?.navigateToContentList(radioSlug)
        }
    }

    /**
     * Articles open in the in-app web page at the article's url.
     */
    override fun navigateToNewsWebView(article: News) {
        (activity as? MainActivity)?.navigateToWebViewFragment(article.url)
    }

    /**
     * Acts as a "go back to the top" action. If item 0 is already fully visible, it asks the
     * presenter to reset the radio selector to its default. Otherwise it scrolls the list back to
     * the top. For example, with item 3 as the first fully visible item, it scrolls smoothly to 0
     * and expands the app bar.
     */
    override fun restartUI() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.explorerList)
        // Without a linear layout manager there is no position to test, and nothing happens.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            presenter.radioSelectorAsDefault()
        } else {
            // Stopping the current fling first keeps it from fighting the smooth scroll. Nested
            // scrolling is turned off while the animated scroll runs, so the list's movement is
            // not passed to the coordinator layout while the app bar is being expanded.
            recyclerView.stopScroll()
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The listener is one-shot. Once the scroll settles, it turns nested scrolling
                    // back on and removes itself, so later scrolls drive the app bar as usual.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        requireView().findViewById<RecyclerView>(R.id.explorerList).isNestedScrollingEnabled = true
                        recyclerView.removeOnScrollListener(this)
                    }
                }
            })
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference(): Int {
                    // Aligns the target item's top with the list's top instead of stopping as soon
                    // as it becomes visible.
                    return SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = 0
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutRadioExplorerSelector).setExpanded(true, true)
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Rebuilds the whole list. First, each content-list item is given the text paints and pixel
     * sizes it uses to set its height; other item types are left as they are. Then a fresh adapter
     * replaces the previous one, the radio spinner is synced, and the screen switches to its
     * content state.
     */
    override fun setBlockList(verticaleViewItemList: List<VerticaleViewItem>, radio: Radio, radioList: List<Radio>, musicServiceConnection: MusicServiceConnection, nbRecentlyPlayedDisplayed: Int) {
        // Calculate view height for each content list
        verticaleViewItemList.forEach { f ->
            if (f is ContentListVerticaleViewItem) {
                val contentTitleTextPaint = requireContext().contentTitleTextPaint
                val contentPeopleTextPaint = requireContext().contentPeopleTextPaint

                // The paints and dimensions come from the current context, so the sizes match the
                // running screen density and font settings.
                f.setGreaterHeightItem(
                    contentTitleTextPaint,
                    contentPeopleTextPaint,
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
        // The explorer shows no live, thematic-home, newsletter or astro blocks: their listeners
        // do nothing.
        requireView().findViewById<RecyclerView>(R.id.explorerList).adapter = VerticaleBlockAdapter(
            VerticaleBlockAdapter.Context.EXPLORER,
            verticaleViewItemList.toMutableList(),
            nbRecentlyPlayedDisplayed,
            radio,
            musicServiceConnection,
            null,
            listenerListenRadioEmission = {},
            listenerRadioSelector = null,
            listenerWatchLiveRadioEmission = {},
            listenerSeeAllProgram = DeeplinkEventLambda(this, 4),
            listenerCommonButton = DeeplinkEventLambda(this, 5),
            listenerEventButton = DeeplinkEventLambda(this, 6),
            listenerFirstEditoButton = DeeplinkEventLambda(this, 7),
            listenerSecondEditoButton = DeeplinkEventLambda(this, 8),
            listenerAstroButton = DeeplinkEventLambda(this, 8),
            listenerFollowContent = ExplorerEventLambda(this, 0),
            listenerContent = ExplorerEventLambda(this, 1),
            listenerPlayRadio = {},
            listenerPlayContent = DeeplinkEventLambda(this, 0),
            listenerClickReplayGeneric = ExplorerEventLambda(this, 2),
            listenerMoreReplayGeneric = { replay, content, radio, peopleList ->
                oneClick.trigger(MoreReplayClickLambda(this, replay, content, radio, peopleList, 0))
            },
            listenerPlayReplayGeneric = ExplorerTriggerLambda(this, 0),
            listenerClickOnArticle = DeeplinkEventLambda(this, 1),
            listenerClickOnThematicExplorer = DeeplinkEventLambda(this, 2),
            listenerClickOnThematicHome = { _, _, _ -> },
            listenerClickOnPlayRecentlyPlayed = DeeplinkEventLambda(this, 3),
            favoriteClickListener = ExplorerEventLambda(this, 3),
            listenerClickOnDownload = ExplorerTriggerLambda(this, 1),
            listenerClickOnHighlight = ExplorerEventLambda(this, 4),
            listenerClickPlayOnHighlight = ExplorerEventLambda(this, 5),
            listenerNewsletter = { _, _ -> },
            listenerClickOnSettingsThematic = {},
            listenerClickOnThematicSubscribed = { _, _ -> },
            // A Voxm link opens in the in-app web page.
            listenerClickOnVoxm = { url -> (activity as? MainActivity)?.navigateToWebViewFragment(url) },
            listenerAstroCardButton = { _, _, _ -> },
            listenerClickOnTimeReplayPodcast = ExplorerEventLambda(this, 6)
        )
        // Keep the radio selector in line with the presenter's current radio
        val currentRadioIndex = presenter.getCurrentRadioIndex()
        // Comparing first skips the call when the spinner already shows that radio. A changed
        // selection reaches the listener set in setRadioExplorerList, which reports it to the
        // presenter.
        if (currentRadioIndex != requireView().findViewById<Spinner>(R.id.explorerRadioSelector).selectedItemPosition) {
            requireView().findViewById<Spinner>(R.id.explorerRadioSelector).setSelection(currentRadioIndex, true)
        }
        // Only reached after the adapter is set, so the list becomes visible with its data already
        // in place.
        endLoading()
    }

    /**
     * Hides every content widget and the spinner, then shows the error panel, whose reload button
     * was wired in onViewCreated.
     */
    override fun setError() {
        requireView().findViewById<AppCompatTextView>(R.id.explorerTitle).gone()
        requireView().findViewById<Spinner>(R.id.explorerRadioSelector).gone()
        requireView().findViewById<ProgressBar>(R.id.loadingExplorer).gone()
        requireView().findViewById<RecyclerView>(R.id.explorerList).gone()
        requireView().findViewById<LinearLayout>(R.id.searchExplorer).gone()

        requireView().findViewById<View>(R.id.errorExplorerList).visible()
    }

    /**
     * This method and the other adapter forwarders below do nothing until setBlockList has
     * installed a VerticaleBlockAdapter.
     */
    override fun setFollowedItem(
        isFollowed: Boolean,
        positionToUpdate: Int,
        itemChanged: SubItemCarouselItemAdapter.SubContentViewItem
    ) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setFollowItem(
            isFollowed,
            positionToUpdate,
            itemChanged
        )
    }

    /**
     * The loading state is the reverse of endLoading: only the progress bar is visible.
     */
    override fun setLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingExplorer).visible()
        requireView().findViewById<AppCompatTextView>(R.id.explorerTitle).gone()
        requireView().findViewById<Spinner>(R.id.explorerRadioSelector).gone()
        requireView().findViewById<RecyclerView>(R.id.explorerList).gone()
        requireView().findViewById<LinearLayout>(R.id.searchExplorer).gone()

        requireView().findViewById<View>(R.id.errorExplorerList).gone()
    }

    override fun setRadioExplorerList(radioList: List<Radio>, indexSelected: Int) {
        // With no attached context, the spinner is left untouched.
        context?.let {
            requireView().findViewById<Spinner>(R.id.explorerRadioSelector).adapter = RadioSelectorAdapter(it, radioList)
            // The selection is set before the listener is attached. Each later selection first
            // tells the presenter the new position, an index into radioList, and then calls its
            // data-layer tracking.
            requireView().findViewById<Spinner>(R.id.explorerRadioSelector).setSelection(indexSelected)

            requireView().findViewById<Spinner>(R.id.explorerRadioSelector).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    presenter.onClickExplorerRadioSelector(position)
                    presenter.dataLayerTracking()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Hands the follow list to the adapter when the screen resumes, so follow buttons reflect
     * subscriptions changed elsewhere.
     */
    override fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setFollowContentResume(subscriptionContentList)
    }

    override fun showReplayHistoricKebabDialog(
        replayHistoric: Replay,
        content: Content,
        radio: Radio,
        idPeopleList: List<String>
    ) {
        // Shown on the parent fragment manager under a fixed tag.
        MoreReplayKebabDialog.newInstance(replayHistoric, content, radio, idPeopleList)
            .show(parentFragmentManager, "VerticaleKebabReplayGenericDialog")
    }

    /**
     * Progress may be null; it is passed to the adapter as is.
     */
    override fun updateItemDownload(download: Download, progress: Int?) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.updateCurrentItemDownload(download, progress)
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    /**
     * Shown as a toast using the current context.
     */
    override fun showErrorApplePreviewQect() {
        requireContext().showToast(getString(R.string.error_recently_played_apple_preview))
    }

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * Live playback changes are forwarded to the adapter so its items can reflect the current
     * state and media.
     */
    override fun updateLiveState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setLiveState(state, mediaPlaying)
    }

    /**
     * Progress values and the playing media go to the adapter unchanged; no scaling happens here.
     */
    override fun updateProgress(progressThousandage: Int, progressPosition: Long, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setProgress(progressThousandage, progressPosition, mediaPlaying)
    }

    override fun updateReplayState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setReplayState(state, mediaPlaying)
    }

    /**
     * Tells the adapter to show follow controls in their disconnected form.
     */
    override fun setDisconnectFollowList() {
        (requireView().findViewById<RecyclerView>(R.id.explorerList).adapter as? VerticaleBlockAdapter)?.setDisconnectFollow()
    }

    /**
     * Deeplink handling is delegated to the activity's navigation, with this fragment passed as
     * the source.
     */
    override fun navigateToDeeplink(deeplink: Block.Deeplink, blockType: VerticaleViewItem.BlockType?) {
        (activity as? MainActivity)?.navigation?.handleDeeplinkButton(this, deeplink, blockType)
    }

    /**
     * Opens the replay list for the chosen thematic under the given radio.
     */
    override fun navigateToThematic(thematicExplorer: ThematicExplorer, radio: Radio) {
        (activity as? MainActivity)?.navigateToReplayList(thematicExplorer = thematicExplorer, radio = radio)
    }

    /**
     * The radio and the search configuration are passed through to the activity's search screen.
     */
    override fun navigateToSearch(radio: Radio, algoliaConfiguration: AlgoliaConfiguration) {
        (activity as? MainActivity)?.navigateToSearch(radio = radio, algoliaConfiguration = algoliaConfiguration)
    }

    /**
     * Replay, content and the program detail pair are handed to the activity unchanged.
     */
    override fun navigateToDetailSound(replay: Replay, content: Content, programDetailInformation: Pair<String?, Boolean>) {
        (activity as? MainActivity)?.navigateToDetailSound(
            replay = replay,
            content = content,
            programDetailInformation = programDetailInformation
        )
    }

    /**
     * Only the content and the radio are passed on to the activity.
     */
    override fun navigateToDetailProgram(content: Content, idPeopleList: List<String>, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content = content, radio = radio)
    }

    private fun initAdapterList() {
        // A vertical, non-reversed layout manager. It must be set before restartUI runs, which
        // returns early when the list has none.
        requireView().findViewById<RecyclerView>(R.id.explorerList).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Public counterpart of setLoading and setError. It shows the title, spinner, list and search
     * bar, and hides both the progress bar and the error panel.
     */
    fun endLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingExplorer).gone()
        requireView().findViewById<AppCompatTextView>(R.id.explorerTitle).visible()
        requireView().findViewById<Spinner>(R.id.explorerRadioSelector).visible()
        requireView().findViewById<RecyclerView>(R.id.explorerList).visible()
        requireView().findViewById<LinearLayout>(R.id.searchExplorer).visible()

        requireView().findViewById<View>(R.id.errorExplorerList).gone()
    }

    companion object {

        /**
         * Bundle key read back in onViewCreated.
         */
        const val RADIO_SLUG_TO_SELECT = "radioSlugToSelectKey"

        fun newInstance(radioSlugToSelect: String?): ExplorerFragment {
            return ExplorerFragment().apply {
                // Arguments are set only when a slug is given. Otherwise they stay null, and
                // onViewCreated hands null to the presenter.
                radioSlugToSelect?.let { slug ->
                    arguments = bundleOf(RADIO_SLUG_TO_SELECT to slug)
                }
            }
        }
    }
}
