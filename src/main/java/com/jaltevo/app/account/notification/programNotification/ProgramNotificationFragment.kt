/*
 * Shows the user's program notifications as a list that stays in sync with the system notification
 * permission, and leaves all data work to a presenter. The presenter is created in onViewCreated
 * and fills the list through setNotifications, which builds a new adapter each time; later
 * single-row changes go through addOrUpdateProgramNotification and removeProgramNotification on
 * that adapter. The permission state is read again on every resume and after each rebuild, and
 * window margins from the hosting MainActivity are applied once the view has been laid out. Every
 * view callback uses requireView, so the presenter must only call back while the view exists,
 * which onDestroyView ensures by detaching it.
 */
package com.jaltevo.app.account.notification.programNotification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.logd
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.ProgramNotification
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.utils.getRadioName
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils.Companion.createMainScope

class ProgramNotificationFragment : DeepFragment(),
    ProgramNotificationContract.View {

    /**
     * Parent job of the main-thread scope that runs the insets collector.
     */
    private val job = Job()
    private val scope = createMainScope(job)
    /**
     * Kept so onDestroyView can stop the collector; otherwise it would keep calling requireView on
     * a destroyed view.
     */
    private var insetsJob: Job? = null

    /**
     * Set in onViewCreated; onDestroyView relies on it already being assigned.
     */
    private lateinit var presenter: ProgramNotificationPresenter

    companion object {
        val TAG: String = ProgramNotificationFragment::class.java.simpleName
        val backStackName: String
            get() = ProgramNotificationFragment.TAG

        fun newInstance() = ProgramNotificationFragment()
    }

    /**
     * If setNotifications has not installed an adapter yet, the safe cast yields null and the
     * update is dropped.
     */
    override fun addOrUpdateProgramNotification(notificationTriple: Triple<Content, List<String>, ProgramNotification>) {
        stopLoading()
        val adapter =
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).adapter as? ProgramNotificationAdapter

        adapter?.updateProgramNotification(notificationTriple)
    }

    /**
     * Does nothing when the fragment is hosted by anything other than MainActivity.
     */
    override fun navigateToProgramDetail(content: Content, radio: Radio) {
        (activity as? MainActivity)?.run {
            navigateToDetailProgram(content, radio)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_program_notification, container, false)
    }

    override fun onDestroyView() {
        // The collector is stopped and the presenter detached before the view goes, so no late
        // callback reaches requireView.
        insetsJob?.cancel()
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The user may have changed the permission in system settings while away, so it is read
        // again here.
        refreshNotificationState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BatchManager.trackScreen(BatchAnalyticsTag.ProgramNotifications.screenName)

        val programme = DataLayerPage.Programme()
        context?.let { context ->
            DataLayerTracking.track(
                DataLayerScreenTag(
                    user = DataLayerUser(
                        context = context,
                        forceRadioTitle = getRadioName()
                    ),
                    page = programme
                )
            )
        }
        // The presenter must exist before presenter.onViewCreated below, which starts the first
        // load and registers it as a listener.
        presenter = ProgramNotificationPresenter(this)
        // Each margin emission registers its own doOnLayout, which runs at once if the view is
        // already laid out.
        insetsJob = scope.launch {
            (activity as? MainActivity)?.insetsFlow?.collect { margin ->
                // Once laid out: the app bar's height is 0 before (the error then lay over the title).
                view.doOnLayout { setInsets(margin) }
            }
        }
        presenter.onViewCreated()
    }

    override fun removeProgramNotification(programNotification: ProgramNotification) {
        stopLoading()
        val adapter =
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).adapter as? ProgramNotificationAdapter

        adapter?.removeProgramNotification(programNotification)
    }

    /**
     * Rebuilds the whole list; the presenter calls this for the first load and whenever the
     * notification count changes.
     */
    override fun setNotifications(contentAndPeopleAndNotif: List<Triple<Content, List<String>, ProgramNotification>>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.programNotificationSwipeRefresh)
            .isRefreshing = false
        requireView().findViewById<ProgressBar>(R.id.loadingProgramNotification).gone()
        // An empty list shows the error view and hides the list, but the empty adapter is still
        // installed below.
        if (contentAndPeopleAndNotif.isEmpty()) {
            requireView().findViewById<View>(R.id.errorProgramNotificationList).visible()
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).invisible()
        }
        // Returning false consumes no touch, so the RecyclerView still scrolls as usual.
        requireView().findViewById<RecyclerView>(R.id.programNotificationList)
            .setOnTouchListener { _, _ -> false }
        requireView().findViewById<RecyclerView>(R.id.programNotificationList).layoutManager =
            LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            )
        // The list is copied into a mutable list so the adapter can add and remove rows in place.
        requireView().findViewById<RecyclerView>(R.id.programNotificationList).adapter =
            ProgramNotificationAdapter(
                data = contentAndPeopleAndNotif.toMutableList(),
                onClickContentCard = { content ->
                    presenter.onClickContentCard(content)
                },
                onSwitchChanged = { programNotification ->
                    presenter.onClickNotificationSwitch(programNotification)
                },
                // Only a list left empty leads on to the notification settings.
                onSizeChanged = { size ->
                    if (size == 0) {
                        // When the last row is removed, the notification-handling screen is added
                        // on top with a transition.
                        val fragment = HandleNotificationFragment.newInstance()
                        (activity as? MainActivity)?.addFragment(
                            fragment = fragment,
                            tag = HandleNotificationFragment.backStackName,
                            withTransition = true,
                        )
                    }
                },
                onClickSettings = { navigateToNotificationSettings() },
            )
        // The new adapter starts without the permission state, so it is applied here as well as in
        // onResume.
        refreshNotificationState()
        logd(TAG, "data = $contentAndPeopleAndNotif")
    }

    /**
     * Opens the system notification settings for this app: from Android O the package goes in the
     * standard app-package extra, and below that in the older package and uid extras.
     */
    private fun navigateToNotificationSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtras(bundleOf("android.provider.extra.APP_PACKAGE" to activity?.packageName))
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtras(
                bundleOf(
                    "app_package" to activity?.packageName,
                    "app_uid" to activity?.applicationInfo?.uid
                )
            )
        }
        startActivity(intent)
    }

    // Shifts the app bar, the loader and the error view down and lifts the list off the bottom
    private fun setInsets(margin: Int) {
        // The app bar only takes the margin, while the loader and the error view also skip the app
        // bar's height; with a 56 px bar and a 24 px margin they get 80 px.
        updateTopMargin(
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutProgramNotification),
            margin
        )
        updateTopMargin(
            requireView().findViewById<ProgressBar>(R.id.loadingProgramNotification),
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutProgramNotification).height + margin
        )
        updateTopMargin(
            requireView().findViewById<View>(R.id.errorProgramNotificationList),
            requireView().findViewById<AppBarLayout>(R.id.appBarLayoutProgramNotification).height + margin
        )
        // The bottom margin keeps the list above the area the margin covers.
        val swipeRefresh =
            requireView().findViewById<SwipeRefreshLayout>(R.id.programNotificationSwipeRefresh)
        // The cast requires the swipe layout's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        val layoutParams = swipeRefresh.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.bottomMargin = margin
        swipeRefresh.layoutParams = layoutParams
    }

    /**
     * Same CoordinatorLayout requirement as setInsets; assigning layoutParams again makes the view
     * lay itself out with the new margin.
     */
    fun updateTopMargin(view: View, newTopMargin: Int) {
        // Get the view's current layout parameters
        val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams

        // Update the top margin
        layoutParams.topMargin = newTopMargin

        // Apply the updated layout parameters to the view
        view.layoutParams = layoutParams
    }

    fun refreshNotificationState() {
        // requireContext throws when the fragment is not attached; both callers run while it is
        // attached.
        val isOn = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val adapter =
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).adapter as? ProgramNotificationAdapter

        // The setter itself tells the list which rows the change inserts or removes.
        adapter?.notificationState = isOn
        if (!isOn) {
            // Any fling is stopped first so it cannot carry the list away from the first row after
            // the jump.
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).stopScroll()
            requireView().findViewById<RecyclerView>(R.id.programNotificationList).scrollToPosition(0)
        }
    }

    /**
     * Only ends the swipe indicator; the loading bar is hidden in setNotifications.
     */
    override fun stopLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.programNotificationSwipeRefresh)
            .isRefreshing = false
    }
}
