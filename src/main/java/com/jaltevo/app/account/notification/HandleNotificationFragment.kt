/*
 * Shows the notification preferences screen as a fragment that sends its lifecycle events to a
 * HandleNotificationPresenter and carries out that presenter's callbacks on the list, the validate
 * button and the hosting activity. The presenter is built in onCreateView, and onViewCreated,
 * onPause, onResume and onDestroy all use it. Views are looked up by id on each call rather than
 * cached.
 */
package com.jaltevo.app.account.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.communication.CommunicationAdapter
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isNotificationEnabled
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.mobile.Communication
import com.jaltevo.app.program.HandleDarkDeepFragment
import s5.NotificationClickListener
import s5.buildItems

class HandleNotificationFragment: HandleDarkDeepFragment(), HandleNotificationContract.View {

    companion object {
        fun newInstance(): HandleNotificationFragment {
            return HandleNotificationFragment()
        }

        const val backStackName = "HandleNotificationFragment"
    }

    /**
     * Set in onCreateView. Reading it before then throws, because the property is lateinit.
     */
    lateinit var presenter: HandleNotificationPresenter

    override fun error(error: String) {
        context?.showToast(error)
    }

    /**
     * True means system notifications are off, so the list is frozen and the validate button is
     * disabled, and nothing can be edited or saved. False undoes both, but does not restart
     * scrolling.
     */
    override fun handleEnableNotificationButton(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).suppressLayout(true)
            requireView().findViewById<FrameLayout>(R.id.btnValidate).isEnabled = false
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).suppressLayout(false)
            requireView().findViewById<FrameLayout>(R.id.btnValidate).isEnabled = true
        }
    }

    override fun navigateToNotificationSettings() {
        // Opens the system notification settings for this app. The package goes under the platform
        // EXTRA_APP_PACKAGE key, and again under plain string keys together with the app uid. Each
        // of these extras is null if the fragment has no context.
        val intent = Intent().apply {
            action = android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra("app_package", context?.packageName)
            putExtra("app_uid", context?.applicationInfo?.uid)
            putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context?.packageName)
        }
        return startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        presenter = HandleNotificationPresenter(this)
        return inflater.inflate(R.layout.fragment_handle_notification, container, false)
    }

    override fun handleDarkMode() {

    }

    override fun onDestroy() {
        presenter.onDetachView()
        super.onDestroy()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Passes the current permission state so a change made elsewhere is picked up; the
        // presenter only acts if onPause ran first.
        presenter.onResume(requireContext().isNotificationEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BatchManager.trackScreen(BatchAnalyticsTag.SettingNotification.screenName)
        // The layout manager is set first, because presenter.onViewCreated at once calls back into
        // handleEnableNotificationButton and launches the initial load.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        presenter.onViewCreated(requireContext().isNotificationEnabled)
        requireView().findViewById<ImageButton>(R.id.backButtonHandleNotification).setOnClickListener(NotificationClickListener(this, 0))

        requireView().findViewById<FrameLayout>(R.id.btnValidate).setOnClickListener(NotificationClickListener(this, 1))
        ATIManager.trackATIScreen(page = ATIManager.Page.NOTIFICATIONS, pageChapter1 = ATIManager.PageChapter1.Settings)
    }

    /**
     * Ends a save. It unlocks the screen that toggleLoader locked and shows a short toast, then
     * leaves the screen only when the host is a SettingsSubActivity.
     */
    override fun success() {
        activity?.unlockScreen()
        context?.showToast(getString(R.string.edit_info_success), Toast.LENGTH_SHORT)
        (activity as? SettingsSubActivity)?.onBackPressed()
    }

    override fun navigateBack() {
        (activity as? SettingsSubActivity)?.onBackPressed()
    }

    override fun error(errorRes: Int) {
        context?.showToast(getString(errorRes))
    }

    /**
     * Builds the items in a coroutine started through the launch extension; activated is the
     * permission state the presenter passes in.
     */
    override fun bind(communication: List<Communication>?, activated: Boolean) {
        launch { buildItems(communication, this@HandleNotificationFragment, activated) }
    }

    /**
     * While a save runs, swaps the validate label for a progress bar and locks the activity; false
     * restores the label and unlocks.
     */
    override fun toggleLoader(visible: Boolean) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.btnValidateText).gone()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).visible()
            activity?.lockScreen()
        } else {
            requireView().findViewById<TextView>(R.id.btnValidateText).visible()
            requireView().findViewById<ProgressBar>(R.id.btnValidateProgress).gone()
            activity?.unlockScreen()
        }
    }

    override fun disableMasterSwitch() {
        // The list adapter must already be a CommunicationAdapter, because the cast throws if it
        // is missing or of another type.
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
        (adapter as CommunicationAdapter).disableMasterSwitch()
    }

    override fun toggleAllSwitch(enabled: Boolean) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
        (adapter as CommunicationAdapter).toggleAllSwitch(enabled)
    }
}
