/*
 * Hosts the interest settings screen as the View side of InterestContract. It forwards lifecycle
 * events, clicks and the device notification state to an InterestPresenter that it creates in
 * onCreateView. The presenter pushes domain-grouped interests back through bind, which flattens
 * them into header and content rows and installs a fresh InterestAdapter. Saving goes through
 * send: toggleLoader locks the screen while the save runs, and success unlocks it, shows a toast
 * and leaves.
 */
package com.jaltevo.app.account.interest

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.custom.CustomDialog
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.isNotificationEnabled
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.mobile.DomainInterest
import kotlinx.android.synthetic.main.fragment_interest.*

/**
 * Use the [InterestFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InterestFragment : DeepFragment(), InterestContract.View {

    // Assigned in onCreateView, before onViewCreated and the click listeners read it.
    lateinit var presenter: InterestPresenter

    /**
     * view events
     */
    override fun success() {
        // Releases the lock that toggleLoader(true) took. The back step after the toast only
        // happens when the host is a SettingsSubActivity.
        activity?.unlockScreen()
        context?.showToast(this.getString(R.string.edit_info_success), Toast.LENGTH_SHORT)
        (activity as? SettingsSubActivity)?.onBackPressed()
    }

    override fun error(errorRes: Int) {
        // Nothing is shown when the fragment has no context.
        context?.let { ctx ->
            ctx.showToast(this.getString(errorRes))
        }
    }

    override fun error(error: String) {
        context?.showToast(error)
    }

    // Each domain becomes one header followed by its interests, and null lists are skipped. For
    // example, domains with 2 and 1 interests give 5 rows: H, C, C, H, C.
    override fun bind(domainInterests: List<DomainInterest>?, activated: Boolean) {
        launch {
            val items = mutableListOf<InterestListViewItem>()
            domainInterests?.forEach { domainInterest ->
                items.add(HeaderInterestListViewItem(domainInterest.domain))
                domainInterest.interests?.forEach { items.add(ContentInterestListViewItem(it)) }
            }
            // A new adapter is built on every bind, so all holders are recreated.
            recyclerView.adapter = InterestAdapter(
                items,
                { interest, enabled -> presenter.clickInterest(interest, enabled) },
                { presenter.onClickEnableNotification() },
                // The header row picks its subtitle by the fragment's full class name.
                InterestFragment::class.java.name,
                activated
            )
        }
    }

    // While visible, the validate text is swapped for a progress indicator and the activity is
    // locked. Hiding reverses both.
    override fun toggleLoader(visible: Boolean) {
        if (visible) {
            btnValidateText.gone()
            btnValidateProgress.visible()
            activity?.lockScreen()
        } else {
            btnValidateText.visible()
            btnValidateProgress.gone()
            activity?.unlockScreen()
        }
    }

    // The argument is the contract's isActivated flag. True stops any fling, jumps to the first
    // row, freezes layout so the list cannot scroll and disables saving. False unfreezes the list
    // and re-enables the button.
    override fun handleEnableNotificationButton(isVisible: Boolean) {
        if (isVisible) {
            recyclerView.stopScroll()
            recyclerView.scrollToPosition(0)
            recyclerView.suppressLayout(true)
            btnValidate.isEnabled = false
        } else {
            recyclerView.suppressLayout(false)
            btnValidate.isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Created before inflation so it exists when onViewCreated calls presenter.onCreateView.
        presenter = InterestPresenter(this)

        return inflater.inflate(R.layout.fragment_interest, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BatchManager.trackScreen(BatchAnalyticsTag.SettingInterest.screenName)

        // Gives the presenter the notification state at creation; onResume sends it again.
        presenter.onCreateView(requireContext().isNotificationEnabled)

        ViewCompat.setOnApplyWindowInsetsListener(rootFragmentInterest) { v, insets ->
            val paddingBottom = if (ViewCompat.getRootWindowInsets(v)?.isVisible(androidx.core.view.WindowInsetsCompat.Type.ime()) == true) {
                insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime()).bottom
            } else {
                insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom
            }
            v.updatePadding(bottom = paddingBottom)
            // Returned unchanged, so the insets are not consumed here.
            insets
        }

        closeButtonInterest.setOnClickListener {
            activity?.onBackPressed()
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        btnValidate.setOnClickListener {
            presenter.send()
        }

        // Logs the info tap, then explains interests in a dialog.
        infoButton.setOnClickListener {
            BatchManager.trackEventName(BatchAnalyticsTag.SettingsInterestInfo.screenName)
            CustomDialog().with(this)
                .setTitle(getString(R.string.interests_info_title))
                .setText(getString(R.string.interests_info_desc))
                .show()
        }

        ATIManager.trackATIScreen(ATIManager.Page.INTERESTS, pageChapter1 = ATIManager.PageChapter1.Settings)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a change made in the system settings opened by
        // navigateToNotificationSettings reaches the presenter.
        presenter.onResume(requireContext().isNotificationEnabled)
    }

    override fun navigateToNotificationSettings() {
        // Package and uid go under the plain "app_package"/"app_uid" keys as well as the
        // platform's EXTRA_APP_PACKAGE.
        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra("app_package", context?.packageName)
            putExtra("app_uid", context?.applicationInfo?.uid)
            putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            startActivity(this)
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, and paused before super.onPause.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    companion object {
        const val backStackName = "InterestFragment"

        /**
         * @return A new instance of fragment InterestFragment.
         */
        fun newInstance() = InterestFragment()
    }
}
