/*
 * Shows the account tab in two states: logged out, with a paged carousel over crossfading
 * backgrounds, and logged in, with counters, thumbnail grids, a resume-listening row and a
 * subscribed-podcast grid. AccountPresenter is created in onCreateView with this fragment as its
 * view and is detached in onDestroyView; the AccountContract.View overrides here mostly toggle
 * view visibility or push lists into the adapters built in onViewCreated. onViewCreated sets up
 * every RecyclerView before it calls presenter.onCreateView, so the presenter's callbacks find
 * their adapters in place. onResume asks the presenter to refresh the counters and empty screens
 * each time the tab comes back. Carousel paging runs through SetupAccountInfoPageListener into
 * handleAccountInfosScroll, which caches the drawable loaded in each background image so an
 * unchanged page is not loaded again.
 */
package com.jaltevo.app.account

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.Configuration
import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.accountInfos.AccountInfoLogoutAdapter
import com.jaltevo.app.account.accountInfos.AccountInfoLogoutViewHolder
import com.jaltevo.app.account.accountInfos.MyAccountInfo
import com.jaltevo.app.account.accountInfos.MyAccountInfoAdapter
import com.jaltevo.app.account.accountInfos.ResumeListeningMyAccountInfoAdapter
import com.jaltevo.app.account.accountInfos.ThumbnailsMyAccountInfoAdapter
import com.jaltevo.app.account.alarm.SwitchAlarmManager
import com.jaltevo.app.custom.ContentSubscribedDecoration
import com.jaltevo.app.custom.HorizontalSpacingItemDecoration
import com.jaltevo.app.custom.MultiplePageTransformer
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.download.DownloadManager
import com.jaltevo.app.extension.underlineTextButton
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.dpToPx
import com.jaltevo.app.extension.toPx
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.loadDrawable
import com.jaltevo.app.extension.loadImg
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.subscription.ContentSubscribedAdapter
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import account.AccountMenuClickListener
import account.ClickHandler
import account.SettingsLongClickListener
import app.ui.listeners.LongClickListener
import kotlin.math.round
import kotlin.math.roundToInt

class AccountFragment: MainContract.BottomFragment(), AccountContract.View {

    /**
     * Drawable currently loaded into backgroundImageFirst; it is compared with != before loading,
     * so a scroll step that keeps the same page skips the reload.
     */
    var firstBackgroundDrawable: Drawable? = null
    /**
     * Drawable currently loaded into backgroundImageSecond, cached for the same reload check as
     * firstBackgroundDrawable.
     */
    private var secondBackgroundDrawable: Drawable? = null
    /**
     * One background per carousel page, filled in onViewCreated and indexed directly by pager
     * position in handleAccountInfosScroll.
     */
    private val backgroundDrawables = ArrayList<Drawable?>()

    /**
     * Assigned in onCreateView; any method that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: AccountPresenter
    /**
     * Set by setContentSubscribed and checked before a podcast click navigates; the
     * resume-listening list reads presenter.radioList instead.
     */
    var radioList: List<Radio> = emptyList()

    companion object {
        // The flag is stored under isFromMainKey and read in onViewCreated: true shows the
        // settings button and false shows the exit button.
        fun newInstance(isFromMain: Boolean = true) = AccountFragment().apply {
            arguments = bundleOf("isFromMainKey" to isFromMain)
        }
    }

    /**
     * Shared by the item click handlers of rvMyAccountInfo, the resume-listening row and the
     * podcast grid, which all run their action through trigger.
     */
    val clickDebouncer = OneClickParametrizable()

    /**
     * Crossfades backgroundImageSecond, which sits underneath, into view by fading
     * backgroundImageFirst as the pager moves from page position toward position + 1. position
     * must be a valid index into backgroundDrawables, otherwise this[position] throws.
     */
    fun handleAccountInfosScroll(position: Int, positionOffset: Float) {

        with(backgroundDrawables) {

            // Near rest, which includes offset 0: the current page's drawable goes into the first
            // image and the next page's drawable into the second, and both are made fully opaque.
            if (positionOffset < 0.1f) {

                val firstDrawable = this[position]
                val secondDrawable = if (position + 1 < size) this[position + 1] else null

                if (firstBackgroundDrawable != firstDrawable) {

                    firstBackgroundDrawable = firstDrawable

                    requireView().findViewById<ImageView>(R.id.backgroundImageFirst).loadDrawable(firstDrawable)
                }

                // On the last page there is no next drawable, so the second image keeps whatever
                // it already shows.
                secondDrawable?.let {

                    if (it != secondBackgroundDrawable) {

                        secondBackgroundDrawable = it

                        requireView().findViewById<ImageView>(R.id.backgroundImageSecond).loadDrawable(secondDrawable)
                    }
                }

                requireView().findViewById<ImageView>(R.id.backgroundImageFirst).alpha = 1.0f
                requireView().findViewById<ImageView>(R.id.backgroundImageSecond).alpha = 1.0f

            } else if (positionOffset <= 0.9f) {

                // Fade the first background out linearly between offsets 0.1 and 0.9
                val alpha = 1.0f - (positionOffset - 0.1f) / 0.8f

                // Rounded to three decimals; for example, an offset of 0.7 gives 1 - 0.6 / 0.8 =
                // 0.25.
                requireView().findViewById<ImageView>(R.id.backgroundImageFirst).alpha = (alpha * 1000).roundToInt() / 1000f

            } else if (positionOffset > 0.9f) {

                // Near the next page the first image is hidden completely. The second image is
                // loaded first if its drawable changed; only when it has not changed is the first
                // image brought up to date.
                val firstDrawable = this[position]
                val secondDrawable = if (position + 1 < size) this[position + 1] else null

                // Once the new drawable is ready, a ClickHandler is built with 0, the current
                // page's drawable and this fragment, and then invoked.
                if (secondDrawable != null && secondDrawable != secondBackgroundDrawable) {

                    requireView().findViewById<ImageView>(R.id.backgroundImageSecond).loadDrawable(
                        secondDrawable,
                        onReady = { ClickHandler(0, firstDrawable, this@AccountFragment)() }
                    )

                    secondBackgroundDrawable = secondDrawable
                } else if (firstDrawable != null && firstDrawable != firstBackgroundDrawable) {

                    requireView().findViewById<ImageView>(R.id.backgroundImageFirst).loadDrawable(firstDrawable)

                    firstBackgroundDrawable = firstDrawable
                }

                // Applied in every case of this branch, even when neither image needed a reload.
                requireView().findViewById<ImageView>(R.id.backgroundImageFirst).alpha = 0.0f
            }
        }
    }

    /**
     * Logged-out state: shows layoutDisconnected, hides every account group and empty placeholder,
     * and clears the title and avatar so that showAccount starts from blank views.
     */
    override fun hideAccount() {
        requireView().findViewById<ConstraintLayout>(R.id.layoutDisconnected).visible()
        requireView().findViewById<ImageView>(R.id.avatar).gone()
        requireView().findViewById<AppCompatImageView>(R.id.redDotBtnSettings).gone()
        requireView().findViewById<AppCompatTextView>(R.id.titleAccount).gone()
        requireView().findViewById<Group>(R.id.groupMyAccountInfo).gone()
        requireView().findViewById<Group>(R.id.groupEmptyContentsMyAccountInfo).gone()
        requireView().findViewById<Group>(R.id.groupEmptyFavoriteTitlesMyAccountInfo).gone()
        requireView().findViewById<Group>(R.id.groupEmptyDownloadsMyAccountInfo).gone()
        requireView().findViewById<Group>(R.id.groupResumeListeningMyAccountInfo).gone()
        requireView().findViewById<Group>(R.id.groupProposalPodcastMyAccountInfo).gone()
        requireView().findViewById<View>(R.id.viewNoResumeListening).gone()
        requireView().findViewById<AppCompatTextView>(R.id.titleAccount).text = null
        requireView().findViewById<ImageView>(R.id.avatar).setImageDrawable(null)
    }

    override fun navigateToContent(content: Content, radio: Radio) {
        (activity as? MainActivity)?.navigateToDetailProgram(content, radio, null)
    }

    /**
     * Creates the presenter before the view exists; onViewCreated and every view callback use it
     * afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presenter = AccountPresenter(this)
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onDestroyView() {
        // Detached before super.onDestroyView so that the presenter drops this view while its
        // views still exist.
        presenter.onDetachView()
        super.onDestroyView()
    }

    /**
     * Forwards playback changes to the resume-listening adapter, if that list currently has one,
     * so its items can show the playing state.
     */
    override fun onPlaybackChange(
        playbackState: PlaybackStateCompat,
        currentMedia: MediaMetadataCompat?,
        previousMedia: MediaMetadataCompat?
    ) {
        // The media now playing gets the new playback state.
        currentMedia?.let {

            (requireView().findViewById<RecyclerView>(R.id.rvResumeListeningMyAccountInfo).adapter as? ResumeListeningMyAccountInfoAdapter)?.let { resumeListeningMyAccountInfoAdapter ->

                resumeListeningMyAccountInfoAdapter.updateMediaState(
                    media = it,
                    state = playbackState
                )
            }
        }

        // The media that was playing before is updated without a state argument.
        previousMedia?.let {

            (requireView().findViewById<RecyclerView>(R.id.rvResumeListeningMyAccountInfo).adapter as? ResumeListeningMyAccountInfoAdapter)?.let { resumeListeningMyAccountInfoAdapter ->

                resumeListeningMyAccountInfoAdapter.updateMediaState(
                    media = it
                )
            }
        }
    }

    /**
     * Runs on every resume, so the counts from SwitchAlarmManager, FavoriteManager,
     * DownloadManager and the replay history are read again each time the tab comes back.
     */
    override fun onResume() {
        super.onResume()

        val context = requireContext()

        with(presenter) {

            didShowRedDotBtnSettings(context)
            didNotifyAlarmCount(SwitchAlarmManager.activeCount())
            didShowFavoriteTitleEmptyScreen(FavoriteManager.count())
            didShowDownloadEmptyScreen(DownloadManager.count())
            // Episodes always report a count of 0; the matching onShowAddEpisode and
            // onShowThumbnailsEpisode do nothing.
            didShowEpisodeEmptyScreen(0)
            didShowResumeListeningEmptyScreen(PlaybackManager.getHistoricReplayList().size)
        }
    }

    /**
     * The onShowAdd methods pair with the onShowThumbnails methods: the first empties the grid and
     * shows its empty group, and the second fills the grid and hides that group.
     */
    override fun onShowAddContent() {
        (requireView().findViewById<RecyclerView>(R.id.rvContentsMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(emptyList())
        requireView().findViewById<Group>(R.id.groupEmptyContentsMyAccountInfo).visible()
    }

    override fun onShowAddDownload() {
        (requireView().findViewById<RecyclerView>(R.id.rvDownloadsMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(emptyList())
        requireView().findViewById<Group>(R.id.groupEmptyDownloadsMyAccountInfo).visible()
    }

    override fun onShowAddEpisode() {}

    override fun onShowAddFavoriteTitle() {
        (requireView().findViewById<RecyclerView>(R.id.rvFavoriteTitlesMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(emptyList())
        requireView().findViewById<Group>(R.id.groupEmptyFavoriteTitlesMyAccountInfo).visible()
    }

    /**
     * The placeholder and the list group swap visibility; compare onShowResumeListeningView.
     */
    override fun onShowNoResumeListeningView() {
        (requireView().findViewById<RecyclerView>(R.id.rvResumeListeningMyAccountInfo).adapter as? ResumeListeningMyAccountInfoAdapter)?.updateList(emptyList())
        requireView().findViewById<View>(R.id.viewNoResumeListening).visible()
        requireView().findViewById<Group>(R.id.groupResumeListeningMyAccountInfo).gone()
    }

    override fun onShowResumeListeningView() {
        (requireView().findViewById<RecyclerView>(R.id.rvResumeListeningMyAccountInfo).adapter as? ResumeListeningMyAccountInfoAdapter)?.updateList(presenter.getReplayResumeListeningList())
        // Made invisible rather than gone, so the placeholder keeps its space in the layout while
        // the list is shown.
        requireView().findViewById<View>(R.id.viewNoResumeListening).invisible()
        requireView().findViewById<Group>(R.id.groupResumeListeningMyAccountInfo).visible()
    }

    override fun onShowStickyPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * Content thumbnails arrive from the caller, while downloads and favorite titles are read from
     * their managers.
     */
    override fun onShowThumbnailsContent(imagesList: List<String>) {
        (requireView().findViewById<RecyclerView>(R.id.rvContentsMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(imagesList)
        requireView().findViewById<Group>(R.id.groupEmptyContentsMyAccountInfo).gone()
    }

    override fun onShowThumbnailsDownload() {
        (requireView().findViewById<RecyclerView>(R.id.rvDownloadsMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(DownloadManager.getThumbnails())
        requireView().findViewById<Group>(R.id.groupEmptyDownloadsMyAccountInfo).gone()
    }

    override fun onShowThumbnailsEpisode() {}

    override fun onShowThumbnailsFavoriteTitle() {
        (requireView().findViewById<RecyclerView>(R.id.rvFavoriteTitlesMyAccountInfo).adapter as? ThumbnailsMyAccountInfoAdapter)?.updateImageList(FavoriteManager.getImages())
        requireView().findViewById<Group>(R.id.groupEmptyFavoriteTitlesMyAccountInfo).gone()
    }

    /**
     * Builds every widget and adapter, chooses the entry buttons from the arguments and the
     * network environment, and finally starts the presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireView()) {

            findViewById<MaterialButton>(R.id.btnShowAllResumeListeningMyAccountInfo).underlineTextButton()

            // A color value of 0 is fully transparent, so the content draws behind the status bar;
            // the insets listener below pads the app bar to make room for it.
            requireActivity().window.statusBarColor = 0

            // Local to this call, so each view creation starts again from 0.
            var decorViewWidth = 0

            findViewById<CoordinatorLayout>(R.id.rootFragmentAccount).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {

                    // A layout pass in which the decor view is still 0 wide returns here and keeps
                    // listening; the first pass with a nonzero width records that width and
                    // removes the listener.
                    if (decorViewWidth == requireActivity().window.decorView.width) return

                    decorViewWidth = requireActivity().window.decorView.width

                    findViewById<CoordinatorLayout>(R.id.rootFragmentAccount).viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            })

            // The top inset is the only padding the app bar keeps.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<ConstraintLayout>(R.id.appBarAccount)) { v, windowInsets ->
                v.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }

            val displayMetrics = DisplayMetrics()

            // getRealMetrics counts the full display, system bars included.
            requireActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)

            val screenWidth = displayMetrics.widthPixels.toDouble()

            // The pager takes 84% of the screen width, capped at 315.toPx; on a 1080 px screen
            // where the cap is larger, that gives 907.2 px.
            val pagerWidth = (screenWidth * 0.84).coerceAtMost(315.toPx.toDouble())

            // The height follows the width; 907.2 × 0.38 gives 344.736, which the layout params
            // truncate to 344.
            val pagerHeight = pagerWidth * 0.38

            findViewById<ViewPager2>(R.id.accountInfoRv).layoutParams = findViewById<ViewPager2>(R.id.accountInfoRv).layoutParams.apply {
                height = pagerHeight.toInt()
            }

            findViewById<ViewPager2>(R.id.accountInfoRv).requestLayout()

            // Half of the unused width on each side; continuing the example, round(172.8) = 173,
            // and integer division by 2 gives 86 px.
            val screenPadding = round(screenWidth - pagerWidth).toInt() / 2

            // Cleared first so that a recreated view does not append a second set of drawables.
            backgroundDrawables.clear()
            // At least two entries are required, because indices 0 and 1 are loaded just below.
            AccountInfoLogoutViewHolder.backgroundArray.forEach {
                backgroundDrawables.add(ResourcesCompat.getDrawable(resources, it, null))
            }

            findViewById<ViewPager2>(R.id.accountInfoRv).apply {

                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // The side padding, together with the disabled clipping, lets neighbouring pages
                // show in the margins; two offscreen pages are kept built on each side.
                offscreenPageLimit = 2
                clipToPadding = false
                clipChildren = false
                setPadding(screenPadding, 0, screenPadding, 0)

                setPageTransformer(CompositePageTransformer().apply {
                    addTransformer(MultiplePageTransformer(0, -10.toPx))
                })

                adapter = AccountInfoLogoutAdapter()
                // Shows the first two pages' backgrounds before any scroll event has arrived.
                requireView().findViewById<ImageView>(R.id.backgroundImageFirst).loadDrawable(
                    backgroundDrawables[0],
                    animated = true
                )
                requireView().findViewById<ImageView>(R.id.backgroundImageSecond).loadDrawable(
                    backgroundDrawables[1],
                    animated = true
                )
                // Registered after the adapter is set; from then on, scroll offsets drive
                // handleAccountInfosScroll.
                registerOnPageChangeCallback(SetupAccountInfoPageListener(this@AccountFragment))
            }

            // Attached after the pager has its adapter, so the dots match its page count.
            findViewById<DotsIndicator>(R.id.accountInfoDots).setViewPager2(findViewById<ViewPager2>(R.id.accountInfoRv))

            setupPodcastList()

            // Missing arguments give null and an absent key gives false; both fall through to the
            // exit-button branch.
            if (arguments?.getBoolean("isFromMainKey") == true) {

                findViewById<ImageView>(R.id.btnSettings).apply {

                    setOnClickListener(AccountMenuClickListener(this@AccountFragment, 0))

                }.visible()

                findViewById<ImageView>(R.id.btnExitAccount).gone()
            } else {

                findViewById<ImageView>(R.id.btnExitAccount).apply {

                    setOnClickListener(AccountMenuClickListener(this@AccountFragment, 1))

                }.visible()

                findViewById<ImageView>(R.id.btnSettings).gone()
            }

            // In preprod the settings button gets a LongClickListener built with this fragment and
            // 1; elsewhere it gets a SettingsLongClickListener. The listener is attached even when
            // the button was hidden above.
            if (Configuration.networkEnvironment is NetworkManager.Env.Preprod) {

                findViewById<ImageView>(R.id.btnSettings).setOnLongClickListener(
                    LongClickListener(this@AccountFragment, 1)
                )
            } else {

                // Outside preprod, isRemoveAdsOn is written back to false every time this view is
                // created.
                PreferenceManager(SwitchApplication.get()).isRemoveAdsOn = false

                findViewById<ImageView>(R.id.btnSettings).setOnLongClickListener(
                    SettingsLongClickListener()
                )
            }

            findViewById<AppCompatTextView>(R.id.btnCreateAccount).apply {
                setOnClickListener(AccountMenuClickListener(this@AccountFragment, 2))
            }

            findViewById<AppCompatTextView>(R.id.btnSignIn).apply {
                setOnClickListener(AccountMenuClickListener(this@AccountFragment, 3))
            }

            findViewById<RecyclerView>(R.id.rvMyAccountInfo).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // Item clicks go through the shared clickDebouncer.
                // Only Alarms and NotifiedPrograms lead anywhere, and both show the sticky player
                // first, when something plays (an empty one showed over the alarms and settings).
                adapter = MyAccountInfoAdapter(MyAccountInfo.getMyAccountInfoMenuList()) { item ->

                    clickDebouncer.trigger {

                        when (item) {
                            MyAccountInfo.Alarms -> {
                                (requireActivity() as? MainActivity)?.run {
                                    if (presenter.hasCurrentPlaying()) showStickyPlayer()
                                    navigateToAlarm()
                                }
                            }
                            MyAccountInfo.NotifiedPrograms -> {
                                (requireActivity() as? MainActivity)?.run {
                                    if (presenter.hasCurrentPlaying()) showStickyPlayer()
                                    navigateToProgramNotification()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }

            // Content thumbnails start empty and are filled later through onShowThumbnailsContent;
            // the other two grids start from their managers' current lists.
            findViewById<RecyclerView>(R.id.rvContentsMyAccountInfo).apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = ThumbnailsMyAccountInfoAdapter(emptyList())
            }

            findViewById<RecyclerView>(R.id.rvFavoriteTitlesMyAccountInfo).apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = ThumbnailsMyAccountInfoAdapter(FavoriteManager.getImages())
            }

            findViewById<RecyclerView>(R.id.rvDownloadsMyAccountInfo).apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = ThumbnailsMyAccountInfoAdapter(DownloadManager.getThumbnails())
            }

            findViewById<RecyclerView>(R.id.rvResumeListeningMyAccountInfo).apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                // The spacing comes from the marginStartEndResumeListening dimension, converted to
                // pixels.
                addItemDecoration(HorizontalSpacingItemDecoration(requireContext().dimensInPx(R.dimen.marginStartEndResumeListening)))
                adapter = ResumeListeningMyAccountInfoAdapter(presenter.getReplayResumeListeningList()) { item ->

                    clickDebouncer.trigger {
                        // Looks up the radio whose slug equals the item's radioId in
                        // presenter.radioList; when none matches, the lambda ends with null and
                        // nothing opens.
                        val radio = presenter.radioList.find { it.slug == item.content.radioId } ?: return@trigger null
                        (activity as MainActivity).navigateToDetailProgram(item.content, radio, null, null)
                    }
                }
            }

            findViewById<MaterialButton>(R.id.btnShowAllResumeListeningMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 4))

            findViewById<AppCompatButton>(R.id.btnAllPodcastsMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 5))

            // Called last, after every adapter above exists, and only while the fragment still has
            // a context.
            this@AccountFragment.context?.let { nonNullContext ->

                presenter.onCreateView(nonNullContext)
            }
        }
    }

    /**
     * Returns the menu to its top, but only for a logged-in session.
     */
    override fun restartUI() {

        if (Session.isLoggedIn()) {

            requireView().findViewById<NestedScrollView>(R.id.accountMenuScrollView).smoothScrollTo(0, 0)
        }
    }

    override fun setContentSubscribed(contentSubscribedList: List<Pair<Content, List<People>>>, radioList: List<Radio>) {

        // Only the first non-empty list is kept, and later calls leave radioList as it is. The
        // adapter still receives each new content list.
        if (this.radioList.isEmpty()) {
            this.radioList = radioList
        }
        (requireView().findViewById<RecyclerView>(R.id.podcastRecyclerview).adapter as? ContentSubscribedAdapter)?.setDataList(contentSubscribedList)
    }

    /**
     * Two-column grid whose first item spans both columns; it starts empty and is filled by
     * setContentSubscribed.
     */
    fun setupPodcastList() {

        with(requireView().findViewById<RecyclerView>(R.id.podcastRecyclerview)) {

            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = SetupPodcastListSpanSizeLookup()
            }
            // The spacing passed to ContentSubscribedDecoration is 17 dp, converted to whole
            // pixels.
            addItemDecoration(ContentSubscribedDecoration(requireContext().dpToPx(17).toInt()))
            adapter = ContentSubscribedAdapter(emptyList()) { _, _ ->

                clickDebouncer.trigger {

                    // Clicks do nothing until setContentSubscribed has stored a non-empty radio
                    // list.
                    if (radioList.isNotEmpty()) {
                        // The subscribed-contents screen picks its radio itself and takes no
                        // selection.
                        (activity as MainActivity).navigateToContentSubscribed()
                    }
                }
            }
            // Disabled so that flings on this grid scroll the enclosing layout instead of the
            // grid.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Logged-in state, the reverse of hideAccount; it also asks the presenter again for the red
     * dot and the alarm count.
     */
    @SuppressLint("SetTextI18n")
    override fun showAccount(user: User) {

        with(requireView()) {

            findViewById<AppCompatTextView>(R.id.titleAccount).text = getString(R.string.accountTitle)
            findViewById<ConstraintLayout>(R.id.layoutDisconnected).gone()
            findViewById<ImageView>(R.id.avatar).visible()
            findViewById<AppCompatTextView>(R.id.titleAccount).visible()
            findViewById<Group>(R.id.groupMyAccountInfo).visible()
            findViewById<AppCompatTextView>(R.id.tvTitleProposalPodcastMyAccountInfo).visible()
            findViewById<RecyclerView>(R.id.podcastRecyclerview).visible()

            presenter.didShowRedDotBtnSettings(requireContext())
            presenter.didNotifyAlarmCount(SwitchAlarmManager.activeCount())

            // With no profile or no avatar, the image keeps its current drawable, which is empty
            // after hideAccount.
            user.profile?.avatar?.let {

                findViewById<ImageView>(R.id.avatar).loadImg(it, 25)
            }
        }
    }

    override fun onHideProposalPodcast() {
        requireView().findViewById<Group>(R.id.groupProposalPodcastMyAccountInfo).gone()
    }

    override fun onHideRedDot() {
        requireView().findViewById<AppCompatImageView>(R.id.redDotBtnSettings).invisible()
    }

    /**
     * None of the onNavigateTo methods navigates. Each one swaps the click listener on a
     * transparent mask over one grid, and pairs share a mask: downloads use 10 or 11, contents 7
     * or 8, and favorite titles 9 or 6. The last call wins.
     */
    override fun onNavigateToDownloadsList() {
        requireView().findViewById<View>(R.id.maskRVDownloadsMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 10))
    }

    override fun onNavigateToExplorer() {
        requireView().findViewById<View>(R.id.maskRVDownloadsMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 11))
    }

    override fun onNavigateToFavoriteContent() {
        requireView().findViewById<View>(R.id.maskRVContentsMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 8))
    }

    override fun onNavigateToFavoriteContentsMyAccount() {
        requireView().findViewById<View>(R.id.maskRVContentsMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 7))
    }

    override fun onNavigateToFavoriteTitles() {
        requireView().findViewById<View>(R.id.maskRVFavoriteTitlesMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 9))
    }

    override fun onNavigateToSelectFavoriteTitles() {
        requireView().findViewById<View>(R.id.maskRVFavoriteTitlesMyAccountInfo).setOnClickListener(AccountMenuClickListener(this@AccountFragment, 6))
    }

    override fun onShowProposalPodcast() {
        requireView().findViewById<Group>(R.id.groupProposalPodcastMyAccountInfo).visible()
    }

    override fun onShowRedDot() {
        requireView().findViewById<AppCompatImageView>(R.id.redDotBtnSettings).visible()
    }

    /**
     * The flag is stored only while the fragment is attached; when it is detached, the call is
     * dropped.
     */
    override fun onUpdateIsAllUserInfoInformed(isAllInfoInformed: Boolean) {
        this@AccountFragment.context?.let {
            PreferenceManager(it).isAllUserInfoInformed = isAllInfoInformed
        }
    }

    /**
     * Updates the badge count on the Alarms entry of rvMyAccountInfo; setNotificationCount does
     * the same for NotifiedPrograms.
     */
    override fun setAlarmCount(count: Int) {
        (requireView().findViewById<RecyclerView>(R.id.rvMyAccountInfo).adapter as? MyAccountInfoAdapter)?.updateMyAccountInfoCount(MyAccountInfo.Alarms, count)
    }

    override fun setNotificationCount(count: Int) {
        (requireView().findViewById<RecyclerView>(R.id.rvMyAccountInfo).adapter as? MyAccountInfoAdapter)?.updateMyAccountInfoCount(MyAccountInfo.NotifiedPrograms, count)
    }

    /**
     * Filters pager scroll events before they reach handleAccountInfosScroll.
     */
    private class SetupAccountInfoPageListener(private val accountFragment: AccountFragment) : ViewPager2.OnPageChangeCallback() {

        /**
         * The last state from onPageScrollStateChanged, read by onPageScrolled.
         */
        private var pageScrollStateCache = ViewPager2.SCROLL_STATE_IDLE

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            // While the user drags, offsets strictly between 0.1 and 0.9 with a nonzero pixel
            // offset are dropped. The fade branch of handleAccountInfosScroll is therefore reached
            // only while the pager settles, or when the pixel offset is 0.
            if (
                positionOffset < 0.1f || positionOffset > 0.9f || positionOffset == 0F || positionOffsetPixels == 0
                || pageScrollStateCache == ViewPager2.SCROLL_STATE_SETTLING
            ) {

                accountFragment.handleAccountInfosScroll(position, positionOffset)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            pageScrollStateCache = state
        }
    }

    /**
     * Gives the first podcast item both columns of the two-column grid and every other item one
     * column.
     */
    private class SetupPodcastListSpanSizeLookup: GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            return when (position == 0) {
                true -> 2
                else -> 1
            }
        }
    }
}
