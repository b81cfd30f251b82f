/*
 * Shows a radio programme guide: a spinner picks the radio, a horizontal snapping list picks the
 * day, and a vertical list shows that day's programmes. The fragment is the passive view of
 * ProgramListContract. ProgramListPresenter is built in onViewCreated and pushes state back
 * through the override methods, while lifecycle events, clicks and scroll results go to the
 * presenter, often wrapped in ProgramListCallback or ProgramChronicleCallback objects bound to
 * this fragment. Every view is looked up through requireView on each call, so the contract methods
 * may only run between onViewCreated and onDestroyView. onViewCreated installs both layout
 * managers before the first presenter.onCreateView, so adapters set later always find one.
 */
package com.jaltevo.app.program

import app.program.coroutines.ProgramChronicleCallback
import app.program.coroutines.ProgramListCallback
import app.program.coroutines.ProgramRadioListAction
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.jaltevo.app.R
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.custom.SnapOnScrollListener
import com.jaltevo.app.explorer.RadioSelectorAdapter
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.Schedule
import com.jaltevo.app.mobile.SubscriptionContent
import com.google.android.material.appbar.AppBarLayout

class ProgramListFragment : HandleDarkBottomFragment(), ProgramListContract.View {

    /**
     * Each ViewState sets the same three views (progress bar, error view, programme list) to one
     * combination. Init hides all three, and every other state shows exactly one. A Data state
     * replaces the whole ProgramAdapter rather than updating it, so row-level state held in the
     * old adapter is dropped each time.
     */
    override fun displayBottomListState(state: ProgramListContract.ViewState) {

        when (state) {
            ProgramListContract.ViewState.Init -> {
                setLoadingVisible(false)
                setErrorVisible(false)
                setListVisible(false)
            }
            is ProgramListContract.ViewState.Loading -> {
                // The progress bar is tinted with the colour carried by the state before it is
                // made visible, so it never shows with a stale tint.
                requireView().findViewById<ProgressBar>(R.id.loadingProgramList)
                    .indeterminateDrawable.setTint(state.colorLoading)
                setLoadingVisible(true)
                setErrorVisible(false)
                setListVisible(false)
            }
            is ProgramListContract.ViewState.Data -> {
                val dataList = state.dataList
                val radio = state.radio
                requireView().findViewById<ProgressBar>(R.id.loadingProgramList).gone()
                requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter =
                    ProgramAdapter(
                        dataList,
                        radio,
                        ProgramListCallback(this, 2),
                        ProgramListCallback(this, 3),
                        ProgramListCallback(this, 4),
                        presenter::onClickNotification,
                        ProgramChronicleCallback(this, 0),
                        ProgramChronicleCallback(this, 1)
                    )
                // Scrolling happens after the new adapter is set, so indexToScroll refers to the
                // new data. The animated path uses RecyclerView.smoothScrollToPosition, which only
                // scrolls far enough to bring the row on screen. The other path jumps at once
                // through the layout manager.
                if (state.needToScroll) {
                    if (state.animated)
                        requireView().findViewById<RecyclerView>(R.id.programRadioList)
                        .smoothScrollToPosition(state.indexToScroll)
                    else if (!state.animated)
                        requireView().findViewById<RecyclerView>(R.id.programRadioList).layoutManager?.scrollToPosition(
                        state.indexToScroll
                    )
                }
                setLoadingVisible(false)
                setErrorVisible(false)
                setListVisible(true)
            }
            is ProgramListContract.ViewState.Error -> {
                setLoadingVisible(false)
                setErrorVisible(true)
                setListVisible(false)
            }
        }
    }

    override fun navigateToDetailProgram(
        content: Content,
        schedule: Schedule,
        idPeopleList: List<String>,
        radio: Radio
    ) {
        (activity as? MainActivity)?.navigateToDetailProgram(
            content,
            radio,
            schedule
        )
    }

    /**
     * setLoadingVisible, setErrorVisible and setListVisible use gone rather than invisible, so
     * hidden views take no layout space.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) requireView().findViewById<ProgressBar>(R.id.loadingProgramList).visible()
        else requireView().findViewById<ProgressBar>(R.id.loadingProgramList).gone()
    }

    fun setErrorVisible(visible: Boolean) {
        if (visible) requireView().findViewById<View>(R.id.errorProgramList).visible()
        else requireView().findViewById<View>(R.id.errorProgramList).gone()
    }

    fun setListVisible(visible: Boolean) {
        if (visible) requireView().findViewById<RecyclerView>(R.id.programRadioList).visible()
        else requireView().findViewById<RecyclerView>(R.id.programRadioList).gone()
    }

    /**
     * Builds but does not start a 250 ms animator that blends the two colours channel by channel
     * in ARGB. On every frame it pushes the blended colour to each view. isPopupBackground takes
     * precedence over isBackgroundColor: with both true, only Spinner popup backgrounds change.
     * With both false, text colour is set. Views of the wrong type for the chosen mode are skipped
     * silently because of the as? casts.
     */
    fun animateColor(
        views: Array<View>,
        startColor: Int,
        endColor: Int,
        isBackgroundColor: Boolean = true,
        isPopupBackground : Boolean = false
    ): ValueAnimator {
        return ValueAnimator.ofArgb(startColor, endColor).apply {
            duration = 250
            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                views.forEach { view ->
                    when {
                        isPopupBackground -> (view as? Spinner)?.setPopupBackgroundDrawable(ColorDrawable(color))
                        isBackgroundColor -> view.setBackgroundColor(color)
                        else -> (view as? TextView)?.setTextColor(color)
                    }
                }
            }
        }
    }

    /**
     * Four animators run together. The title, root and separator start from the colour the views
     * show now, so the change starts from what is on screen. The spinner popup starts from a fixed
     * resource colour. The root layout and the first separator must have a plain ColorDrawable
     * background, or the casts throw before any animation starts.
     */
    override fun animateDarkModeChange() {
        val animatorSpinner = animateColor(
            arrayOf(
                requireView().findViewById<Spinner>(R.id.programRadioSelector)
            ),
            requireContext().color(R.color.radioSelectorOldColor),
                requireContext().color(R.color.radioSelectorDarkmode),
            false,
            true
        )
        val animatorTitle = animateColor(
            arrayOf(
            requireView().findViewById<TextView>(R.id.programTitle)
            ),
            requireView().findViewById<TextView>(R.id.programTitle).currentTextColor,
            requireContext().color(R.color.textProgramTitleMainContent),
            false
        )
        val animatorBg = animateColor(
            arrayOf(
            requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentRadioProgram),
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutRadioProgramSelector)
            ),
            (requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentRadioProgram)
                .background as ColorDrawable).color,
            requireContext().color(R.color.backgroundProgram)
        )
        val animatorSeparator = animateColor(
            arrayOf(
            requireView().findViewById<View>(R.id.firstSeparatorProgramListHeader),
            requireView().findViewById<View>(R.id.secondSeparatorProgramListHeader)
            ),
            (requireView().findViewById<View>(R.id.firstSeparatorProgramListHeader).background as ColorDrawable).color,
            requireContext().color(R.color.separatorProgram)
        )
        animatorTitle.start()
        animatorSpinner?.start()
        animatorSeparator.start()
        animatorBg.start()
        // Passes the first and last visible positions to the adapter. Both are null if the layout
        // manager is not a LinearLayoutManager.
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter
            .let {
                (it as? ProgramAdapter)?.handleDarkModeChange(
                    (requireView().findViewById<RecyclerView>(R.id.programRadioList)
                        .layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition(),
                    (requireView().findViewById<RecyclerView>(R.id.programRadioList)
                        .layoutManager as? LinearLayoutManager)
                        ?.findLastVisibleItemPosition()
                )
            }
        // The day selector adapter receives fixed bounds 0 and 2, not a measured visible range.
        requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).adapter
            .let {
                (it as? DayProgramSelectorAdapter)?.handleDarkModeChange(
                    0,
                    2
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_program, container, false)
    }

    /**
     * The presenter is told before super.onDestroyView, while the view hierarchy still exists.
     */
    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    /**
     * In onPause the presenter is notified before super, and in onResume after super, so the
     * presenter's work always falls within the resumed period.
     */
    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    /**
     * This is a no-op when the list has no adapter yet or the adapter is not a ProgramAdapter. The
     * same guard is used by every later method that forwards to the adapter.
     */
    override fun onProgramNotificationChanged(programNotification: ProgramNotification) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.setProgramNotification(programNotification)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is created on every view creation, so it is tied to this view instance
        // and not to the fragment's whole life.
        presenter = ProgramListPresenter(
            this,
            ProgramRepository(PreferenceManager(SwitchApplication.get())),
            requireContext().color(R.color.brandBackgroundColor)
        )

        // The status-bar inset becomes top padding on the app bar. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<CoordinatorLayout>(R.id.rootFragmentRadioProgram)
        ) { _, insets ->
            // Keep the header below the status bar
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutRadioProgramSelector)
                .setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }

        requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).apply {
            this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }

        // verticalOffset runs from 0 (expanded) down to -totalScrollRange (collapsed), so the
        // title fades linearly. For example, with a range of 200 px and an offset of -100, alpha
        // is 1 - 0.5 = 0.5, and it is 0 when fully collapsed. The zero check avoids dividing by
        // zero when the bar cannot collapse.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayoutRadioProgramSelector).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                if (totalScrollRange != 0) {
                    requireView().findViewById<TextView>(R.id.programTitle).alpha =
                        1f + verticalOffset.toFloat() / totalScrollRange
                }
            }
        )

        // The snap helper and SnapOnScrollListener share one LinearSnapHelper, so the position
        // reported is the item that helper snapped to. With NOTIFY_ON_SCROLL_STATE_IDLE, the
        // report is tied to the list coming to rest.
        LinearSnapHelper().let { snapHelper ->
            snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.dayProgramSelector))
            requireView().findViewById<RecyclerView>(R.id.dayProgramSelector)
                .addOnScrollListener(
                SnapOnScrollListener(
                    snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
                ) { position ->
                    ProgramListCallback(this, 0)(position)
                }
            )
        }

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        requireView().findViewById<RecyclerView>(R.id.programRadioList).apply {
            this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Retry repeats the initial load with the same slug argument.
        requireView().findViewById<AppCompatButton>(R.id.errorBtnProgram).setOnClickListener {
            presenter.onCreateView(arguments?.getString("radioSlugToSelectKey"))
        }

        // The slug is null when newInstance received null, because no arguments bundle is set in
        // that case.
        presenter.onCreateView(arguments?.getString("radioSlugToSelectKey"))
    }

    /**
     * Scrolling is stopped first so the visible positions read next stay stable.
     * findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, which never
     * matches the programme-now index, so that case goes to the day-selector reset. If the list
     * already starts exactly at the current programme (say both are 5) and today is selected, the
     * presenter's default radio index is applied to the spinner. Indexes outside 0..2 leave the
     * spinner unchanged.
     */
    override fun restartUI() {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).apply {
            stopScroll()
            (layoutManager as LinearLayoutManager?)?.let { linearLayoutManager ->
                val firstFullyVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val adapter = adapter as? ProgramAdapter
                val indexProgramNow = adapter?.getIndexProgramNow()
                if (indexProgramNow != null && firstFullyVisible == indexProgramNow) {
                    if (presenter.todayIsSelected) {
                        val index = presenter.onRadioProgramSelectorAsDefault()
                        if (index in 0..2) {
                            requireView().findViewById<Spinner>(R.id.programRadioSelector)
                                .setSelection(index)
                        }
                    } else {
                        presenter.onDayProgramSelectorAsDefault(
                            ProgramRadioListAction(this@ProgramListFragment, 1),
                            ProgramRadioListAction(this@ProgramListFragment, 2)
                        )
                    }
                } else {
                    presenter.onDayProgramSelectorAsDefault(
                        ProgramRadioListAction(this@ProgramListFragment, 1),
                        ProgramRadioListAction(this@ProgramListFragment, 2)
                    )
                }
            }
        }
    }

    /**
     * Adds a one-shot scroll listener. On the first move to SCROLL_STATE_IDLE it removes itself
     * and then runs completion. If the list never changes scroll state after this call, completion
     * never runs.
     */
    fun scrollCompletion(
        recyclerView: RecyclerView,
        completion: () -> Unit
    ) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    completion()
                }
            }
        })
    }

    /**
     * Centres the chosen day horizontally. The offset is half the screen width minus half the cell
     * width. For example, 1080 px wide with a 200 px cell gives 540 - 100 = 440 px from the left
     * edge. The adapter position used is newIndex + 1, the same shift setDayProgramList applies.
     */
    override fun scrollDayListTo(newIndex: Int, newItem: DayProgramViewItem) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        (requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).layoutManager
                as? LinearLayoutManager)?.let {
            it.scrollToPositionWithOffset(
                newIndex + 1,
                displayMetrics.widthPixels / 2 - newItem.getWidthCell(requireContext()) / 2
            )
        }
    }

    /**
     * Does nothing when the adapter cannot give a current-programme index. Both branches leave
     * that row at the top of the list. The smooth scroller overrides the vertical snap to
     * SNAP_TO_START because the default preference would stop as soon as the row became visible.
     */
    override fun scrollToNowProgram(animated: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).apply {
            (layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                val indexProgramNow = (adapter as? ProgramAdapter)?.getIndexProgramNow()
                if (indexProgramNow != null) {

                    if (animated) {
                        val smoothScroller = object : LinearSmoothScroller(this@ProgramListFragment.context) {
                            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                        }
                        smoothScroller.targetPosition = indexProgramNow
                        linearLayoutManager.startSmoothScroll(smoothScroller)
                    } else if (!animated)
                        linearLayoutManager.scrollToPositionWithOffset(indexProgramNow, 0)
                }
            }
        }
    }

    /**
     * Each call installs a fresh adapter. Tapping an item is forwarded through a
     * ProgramListCallback. The centring below uses the same half-width arithmetic as
     * scrollDayListTo. indexSelected must be a valid index into dateList, or the lookup of its
     * cell width throws.
     */
    override fun setDayProgramList(dateList: List<DayProgramViewItem>, indexSelected: Int) {
        requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).apply {
            adapter = DayProgramSelectorAdapter(
                dateList,
                indexSelected,
                requireContext().color(R.color.backgroundProgram)
            ) { item ->
                ProgramListCallback(this@ProgramListFragment, 1)(item)
            }
        }

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        (requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).layoutManager
                as? LinearLayoutManager)?.let {
            it.scrollToPositionWithOffset(
                indexSelected + 1,
                displayMetrics.widthPixels / 2 - dateList[indexSelected].getWidthCell(
                    requireContext()
                ) / 2
            )
        }
    }

    override fun setError() {
        logd("--ProgramList--", "On Error")
    }

    /**
     * Forwards the follow flag for one programme item to the current ProgramAdapter.
     */
    override fun setFollowedItem(
        isFollowed: Boolean,
        programMainContentViewItem: ProgramMainContentViewItem
    ) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.setIsFollow(isFollowed, programMainContentViewItem)
        }

    }

    /**
     * Skipped entirely while the fragment has no context. A new RadioSelectorAdapter replaces the
     * old one, and the initial selection is set before the listener is attached.
     */
    override fun setRadioProgramList(radioList: List<Radio>, indexSelected: Int) {
        context?.let {
            requireView().findViewById<Spinner>(R.id.programRadioSelector).adapter =
                RadioSelectorAdapter(
                    it,
                    radioList
                )
            requireView().findViewById<Spinner>(R.id.programRadioSelector).setSelection(indexSelected)
            requireView().findViewById<Spinner>(R.id.programRadioSelector).onItemSelectedListener =
                object :
                    AdapterView.OnItemSelectedListener {
                    // Each selection first lets the presenter switch radio and then triggers its
                    // tracking call, in that order.
                    override fun onItemSelected(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        presenter.onClickProgramRadioSelector(position)
                        presenter.dataLayerTracking()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }
        }
    }

    /**
     * On resume, the current subscription list is handed to the adapter.
     */
    override fun setSubscriptionOnResume(subscriptionContentList: List<SubscriptionContent>) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.setIsFollowOnResume(subscriptionContentList)
        }
    }

    /**
     * Opens the notification bottom dialog through MainActivity, naming the dialog class and
     * PROGRAM_LIST as its origin. Nothing happens if the host activity is not a MainActivity.
     */
    override fun showNotificationDialog(
        content: Content,
        notificationSwitchType: NotificationSwitch.Type,
        buttonPressed: NotificationKebabBottomDialog.Companion.ButtonPressed
    ) {
        (activity as? MainActivity)?.navigateToBottomNotification(
            content,
            notificationSwitchType,
            NotificationKebabBottomDialog::class.java.name,
            NotificationKebabBottomDialog.Companion.FromScreen.PROGRAM_LIST,
            buttonPressed
        )
    }

    /**
     * Only the old and new selected items are passed, so the adapter can update those two cells
     * instead of rebuilding.
     */
    override fun updateDayProgramList(oldItem: DayProgramViewItem, newItem: DayProgramViewItem) {
        requireView().findViewById<RecyclerView>(R.id.dayProgramSelector).adapter.let {
            (it as? DayProgramSelectorAdapter)?.updateItemSelected(oldItem, newItem)
        }
    }

    override fun updateRadioProgramList(oldIndex: Int, newIndex: Int) {
    }

    /**
     * Dark-mode changes are routed to the presenter rather than handled here.
     */
    override fun handleDarkMode() {
        presenter.darkModeHasChanged()
    }

    override fun navigateToAccount() {
        (activity as? MainActivity)?.navigateToAccountNeeded()
    }

    override fun onShowDeletedFromFavoriteToast() {
        context?.showToast(getString(R.string.deletedFromFavoriteToast))
    }

    override fun setDisconnectFollowList() {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.setIsFollowDisconnected()
        }
    }

    /**
     * Set in onViewCreated. Any contract callback or lifecycle method that touches it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProgramListPresenter

    override fun showPlayer() {
        (activity as? MainActivity)?.showStickyPlayer()
    }

    /**
     * Forwards which chronicle type was chosen in which cell.
     */
    override fun updateChronicleType(indexOfCell: Int, indexOfTypeClicked: Int) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.updateProgramChronicleList(indexOfCell, indexOfTypeClicked)
        }
    }

    /**
     * Playback state and current media metadata go to the adapter. Either may be null.
     */
    override fun updateItemState(state: PlaybackStateCompat?, mediaPlaying: MediaMetadataCompat?) {
        requireView().findViewById<RecyclerView>(R.id.programRadioList).adapter?.let {
            (it as? ProgramAdapter)?.updateCurrentItemState(
                state,
                mediaPlaying
            )
        }
    }

    companion object {
        /**
         * Arguments are attached only for a non-null slug. The key must match the one read in
         * onViewCreated, or the slug is lost and null is passed to the presenter.
         */
        fun newInstance(radioSlugToSelect: String?) = ProgramListFragment().apply {
            radioSlugToSelect?.let {
                arguments = bundleOf(
                    "radioSlugToSelectKey" to radioSlugToSelect
                )
            }
        }
    }
}
