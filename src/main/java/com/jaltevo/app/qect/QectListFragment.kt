/*
 * Shows a radio's recently played tracks as a vertical timeline, with a horizontal snapping day
 * selector and an hour picker, acting as the passive view of QectListPresenter. Navigation data
 * from the arguments bundle is handed to the presenter in onViewCreated. The presenter then drives
 * the screen through setState, setDayQectList, scrollDayListTo and the playback callbacks, while
 * user gestures are forwarded back to it. The isTransitioning flag is written by
 * QectTransitionListener and read by the scroll listeners before they move the MotionLayout
 * between R.id.start and R.id.end.
 */
package com.jaltevo.app.qect

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.jaltevo.app.R
import com.jaltevo.app.account.FavoriteManager
import com.jaltevo.app.custom.SnapOnScrollListener
import com.jaltevo.app.extension.color
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.program.DayProgramSelectorAdapter
import com.jaltevo.app.program.DayProgramViewItem
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.fragment_qect_list.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class QectListFragment : DeepFragment(), QectListContract.View {

    companion object {
        private val TAG = "QectListFragment"
        private const val QECT_FROM_NAVIGATION_KEY = "qectFromNavigationKey"
        private const val NAVIGATION_ORIGIN_KEY = "navigationOriginKey"

        /**
         * Both factories store a QectNavigationFrom under the same key, so the presenter receives
         * either a slug (FromDeeplink) or a ready Radio (FromLocal), together with the origin
         * string.
         */
        fun newInstance(radioSlug: String, origin: String) = QectListFragment().apply {
            arguments = bundleOf(
                QECT_FROM_NAVIGATION_KEY to QectNavigationFrom.FromDeeplink(radioSlug),
                NAVIGATION_ORIGIN_KEY to origin
            )
        }

        fun newInstance(radio: Radio, origin: String) = QectListFragment().apply {
            arguments = bundleOf(
                QECT_FROM_NAVIGATION_KEY to QectNavigationFrom.FromLocal(radio),
                NAVIGATION_ORIGIN_KEY to origin
            )
        }

        /**
         * Returns TAG, "QectListFragment", as the back stack name.
         */
        val backStackName: String
            get() = TAG
    }

    /**
     * Formats a time as 24-hour hours, a literal h, then minutes; 9:05 becomes "09h05".
     */
    private val hourFormat = SimpleDateFormat("HH'h'mm")

    /**
     * Starts from the current date and time and replaces only the hour and minute, so the day,
     * seconds and milliseconds stay those of now; picking 14:05 at 09:30:12 gives today at
     * 14:05:12. The presenter is read only when the picker fires, after onCreateView has assigned
     * it.
     */
    private val timeSetListener =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ ->
            val newDate = GregorianCalendar()
            newDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
            newDate.set(Calendar.MINUTE, minute)

            presenter.onClickNewHour(newDate)
        }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: QectListPresenter

    /**
     * Set true by QectTransitionListener while the MotionLayout animates and false once it
     * completes; the scroll listeners skip transitionToState while it is true.
     */
    var isTransitioning = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new presenter is built each time the view is created, so nothing held by a previous
        // presenter carries over.
        presenter = QectListPresenter(this)
        return inflater.inflate(R.layout.fragment_qect_list, container, false)
    }

    override fun onDestroyView() {
        // Detaches the adapter, persists favorites and detaches the presenter before
        // super.onDestroyView, while requireView() still returns the view.
        requireView().timelineList.adapter = null
        FavoriteManager.save()
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener hands back the insets as received, without applying any of them to this
        // view.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().rootFragmentQectList) { _, insets ->
            insets
        }
        requireView().dayQectProgramSelector.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // The snap helper and the SnapOnScrollListener share this instance, so the position passed
        // to onScrollOnDay is the snapped day, reported once scrolling goes idle.
        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(requireView().dayQectProgramSelector)

        requireView().dayQectProgramSelector.addOnScrollListener(
            SnapOnScrollListener(
                helper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
            ) { position -> presenter.onScrollOnDay(position) }
        )

        requireView().backButtonQect.setOnClickListener { presenter.onClickBack() }

        val calendar: GregorianCalendar = GregorianCalendar()

        // Shows the current time until the presenter calls setButtonHour.
        requireView().pickHourButton.text = hourFormat.format(calendar.time)

        requireView().pickHourButton.setOnClickListener { presenter.onClickPickHour() }

        requireView().rootFragmentQectList.addTransitionListener(
            QectTransitionListener(
                this
            )
        )

        // When the Data state arrives, clearOnScrollListeners removes this listener again, and
        // QectMotionScrollListener then does the same start/end switching.
        requireView().timelineList.addOnScrollListener(QectListScrollListener(this))

        // Either value is null when the fragment was created without these arguments; the
        // presenter receives them as they are.
        val radioScreenData: QectNavigationFrom? =
            arguments?.getParcelable(QECT_FROM_NAVIGATION_KEY)
        val origin: String? = arguments?.getString(NAVIGATION_ORIGIN_KEY)

        presenter.onCreatedView(radioScreenData, origin)
    }

    override fun showTimePickerDialog(dateToShow: GregorianCalendar) {

        // Opens the picker on the given hour and minute in 24-hour mode; the chosen time comes
        // back through timeSetListener.
        val hour = dateToShow.get(Calendar.HOUR_OF_DAY)
        val minute = dateToShow.get(Calendar.MINUTE)
        // Set up the time picker handling.
        val timePickerDialog = TimePickerDialog.newInstance(
            timeSetListener,
            hour,
            minute,
            true
        )
        timePickerDialog.version = TimePickerDialog.Version.VERSION_2
        timePickerDialog.accentColor = resources.color(R.color.brandBackgroundColor)
        timePickerDialog.isThemeDark = resources.isDark()
        timePickerDialog.show(childFragmentManager, "--PickHourDialog--")
    }

    /**
     * Colors both the toolbar and the root layout with the radio's color.
     */
    override fun setToolbarBackground(colorBackgroundRadio: Int) {
        requireView().toolbarFragmentQectList.setBackgroundColor(colorBackgroundRadio)
        requireView().rootFragmentQectList.setBackgroundColor(colorBackgroundRadio)

    }

    /**
     * indexSelected must be a valid index into dateList, because dateList[indexSelected] is read
     * for the offset. Each call replaces the adapter along with its click wiring to the presenter.
     */
    override fun setDayQectList(dateList: List<DayProgramViewItem>, indexSelected: Int) {
        requireView().dayQectProgramSelector.adapter = DayProgramSelectorAdapter(
            dataList = dateList,
            indexSelected = indexSelected,
            backgroundColor = requireContext().color(R.color.backgroundProgram),
            clickDayListener = { item -> presenter.onClickProgramDaySelector(item) }
        )

        // Justified alignment
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Scrolls to indexSelected + 1 with an offset of half the screen width minus half the
        // selected cell's width, both integer divisions. On a 1080 px screen with a 200 px cell,
        // the offset is 540 - 100 = 440. Nothing scrolls if the layout manager is not a
        // LinearLayoutManager.
        val layoutManager = requireView().dayQectProgramSelector.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            /* position = */ indexSelected + 1,
            /* offset = */ displayMetrics.widthPixels / 2 - dateList[indexSelected].getWidthCell(
                requireContext()
            ) / 2
        )
    }

    /**
     * Has no effect until setDayQectList has installed a DayProgramSelectorAdapter.
     */
    override fun updateDayQectList(oldItem: DayProgramViewItem, newItem: DayProgramViewItem) {
        (requireView().dayQectProgramSelector.adapter as? DayProgramSelectorAdapter)?.updateItemSelected(
            oldItemSelected = oldItem,
            newItemSelected = newItem
        )
    }

    /**
     * Uses the same offset calculation as setDayQectList, but takes the cell width from newItem
     * rather than from a list lookup.
     */
    override fun scrollDayListTo(newIndex: Int, newItem: DayProgramViewItem) {
        // Justified alignment
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val layoutManager = requireView().dayQectProgramSelector.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            /* position = */ newIndex + 1,
            /* offset = */ displayMetrics.widthPixels / 2 - newItem.getWidthCell(
                requireContext()
            ) / 2
        )
    }

    /**
     * Appends through the adapter; the call is ignored while no QectListAdapter is set, which is
     * the case before the first Data state.
     */
    override fun addNewSongPlayed(itemToAdd: List<QectViewItem>) {
        (requireView().timelineList.adapter as? QectListAdapter)?.addData(itemToAdd)
    }

    override fun setState(state: QectViewState) {
        when (state) {
            // Init hides every section, including the day selector and the hour picker.
            QectViewState.Init -> {
                requireView().dayQectProgramSelector.gone()
                requireView().timelineList.gone()
                requireView().loadingQectList.gone()
                requireView().errorQectList.gone()
                requireView().includePickQectHour.gone()
            }

            is QectViewState.Loading -> {
                // Loading toggles only the list, the spinner and the error view, leaving the day
                // selector and hour picker as they were.
                requireView().timelineList.gone()
                requireView().loadingQectList.visible()
                requireView().errorQectList.gone()
            }

            is QectViewState.Data -> {
                // Each Data state builds a new layout manager and adapter, so previously appended
                // items and any loading status are replaced by state.dataList.
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                requireView().timelineList.layoutManager =
                    layoutManager
                // Clearing first keeps repeated Data states from stacking listeners; it also drops
                // the QectListScrollListener added in onViewCreated.
                requireView().timelineList.clearOnScrollListeners()
                requireView().timelineList.addOnScrollListener(
                    QectLoadMoreScrollListener(
                        layoutManager = layoutManager,
                        fragment = this
                    )
                )
                requireView().timelineList.addOnScrollListener(QectMotionScrollListener(this))
                requireView().timelineList.adapter =
                    QectListAdapter(
                        dataList = state.dataList.toMutableList(),
                        radio = state.radio,
                        clickListenerQect = { item -> presenter.onClickPlayRecentlyPlayed(item) },
                        favoriteClickListener = { isFavorite, song ->
                            FavoriteManager.handleFavoriteAction(isFavorite, song, requireActivity(), QectListFragment::class.java.name)
                        }
                    )

                requireView().dayQectProgramSelector.visible()
                requireView().timelineList.visible()
                requireView().loadingQectList.gone()
                requireView().errorQectList.gone()
                requireView().includePickQectHour.visible()
            }

            is QectViewState.Error -> {
                // Error hides everything except the error view.
                requireView().dayQectProgramSelector.gone()
                requireView().timelineList.gone()
                requireView().loadingQectList.gone()
                requireView().errorQectList.visible()
                requireView().includePickQectHour.gone()
            }
        }
    }

    /**
     * Tells the adapter that loading is finished; QectLoadMoreScrollListener reads the adapter's
     * isLoading() before asking the presenter for more.
     */
    override fun noMoreQect() {
        (requireView().timelineList.adapter as? QectListAdapter)?.finishLoading()
    }

    /**
     * date.time is the epoch time in milliseconds, which SimpleDateFormat formats as a Number.
     */
    override fun setButtonHour(date: Date) {
        requireView().pickHourButton.text = hourFormat.format(date.time)
    }

    /**
     * This call and navigateBack do nothing when the host activity is not a MainActivity.
     */
    override fun hideStickyPlayer() {
        (activity as? MainActivity)?.hideStickyPlayer()
    }

    override fun showErrorApplePreviewQect() {
        requireContext().showToast(getString(R.string.error_recently_played_apple_preview))
    }

    override fun navigateBack() {
        (activity as? MainActivity)?.backFromFragment(this)
    }

    /**
     * Both playback callbacks go straight to the adapter and are dropped until the Data state
     * installs a QectListAdapter.
     */
    override fun updateQectProgress(
        progressThousandage: Int,
        currentPosition: Long,
        mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().timelineList.adapter as? QectListAdapter)?.setQectProgress(
            progressThousandage = progressThousandage,
            progressPosition = currentPosition,
            mediaPlaying = mediaPlaying
        )
    }

    override fun updateQectState(
        state: PlaybackStateCompat?,
        mediaPlaying: MediaMetadataCompat?
    ) {
        (requireView().timelineList.adapter as? QectListAdapter)?.setQectState(
            state = state,
            mediaPlaying = mediaPlaying
        )
    }
}
