/*
 * Hosts the settings screen: every row and the back button go through one click path, and
 * account-only rows are shown or hidden from the Session login state. onViewCreated registers the
 * fragment as a Session listener, and from then on onUserChanged and signOut relaunch
 * setLogStateViews and updateMyInfoIcon on scope. onDestroyView cancels those coroutines and
 * unregisters the listener, so registration and teardown must stay paired. The screen view is
 * reported to the data-layer tracker and to ATIManager when the view is created. The My info icon
 * is refreshed on view creation, on each resume and on every session change.
 */
package com.jaltevo.app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.concurrent.futures.AppUtils
import account.ClickHandler
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.Session
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.analytics.DataLayerScreenTag
import com.jaltevo.app.analytics.DataLayerTracking
import com.jaltevo.app.analytics.DataLayerUser
import com.jaltevo.app.custom.OneClickParametrizable
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.goneIf
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.mobile.User
import com.jaltevo.app.network.bundle.CmpErrorBundle
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class SettingsFragment : DeepFragment(), View.OnClickListener, Session.SessionListener {

    /**
     * The job's children are cancelled in onDestroyView, so pending session-driven updates never touch a
     * destroyed view.
     */
    val job = Job()
    /**
     * Built on job, so cancelling job's children in onDestroyView stops every coroutine launched
     * through this scope.
     */
    val scope = AppUtils.createMainScope(job)
    /**
     * One instance is shared by all clicks routed through onClick.
     */
    val oneClickHandler = OneClickParametrizable()

    // Runs the action when Batch is enabled, otherwise shows the CMP error screen
    fun onCmpHandling(origin: String, action: () -> Unit) {
        (activity as? MainActivity)?.let {
            if (BatchManager.isEnabled()) {
                action()
            } else {
                it.navigateToNotificationCmpError(CmpErrorBundle(origin))
            }
        }
    }

    /**
     * Wraps the given settings type, together with a user built from the current context, into a
     * screen tag and sends it. requireContext throws if the fragment is detached, and
     * onViewCreated passes Home.
     */
    fun dataLayerTracking(settingType: DataLayerPage.SettingType) {
        val user = DataLayerUser(requireContext())
        val settingTag = DataLayerPage.Settings(settingType)
        val settingsPage = DataLayerScreenTag(user, settingTag)
        DataLayerTracking.track(settingsPage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroyView() {
        // Pending coroutines are cancelled and the listener is removed before super tears the view
        // down, so no queued or new session update reaches a destroyed view.
        job.cancelChildren()
        Session.removeListener(this)
        super.onDestroyView()
    }

    /**
     * Refreshed here as well as in onViewCreated, so the icon follows PreferenceManager values
     * that changed while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        updateMyInfoIcon()
    }

    override fun onUserChanged(user: User) {
        // The view work runs inside scope, so it is dropped if onDestroyView has cancelled the
        // job's children first.
        scope.launch {
            setLogStateViews()
            updateMyInfoIcon()
        }
    }

    override fun signOut() {
        scope.launch {
            setLogStateViews()
            updateMyInfoIcon()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataLayerTracking(DataLayerPage.SettingType.Home)

        super.onViewCreated(view, savedInstanceState)

        // Paired with removeListener in onDestroyView.
        Session.addListener(this)

        // The top inset is applied; the bottom padding for the sticky player is kept.
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentSettings)) { v, windowInsets ->
            v.setPadding(0, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, v.paddingBottom)
            windowInsets
        }

        // Applies the current login state once; later changes arrive through onUserChanged and
        // signOut.
        setLogStateViews()

        // Every control uses this fragment as its listener, so onClick receives whichever view was
        // tapped and forwards it.
        requireView().findViewById<TextView>(R.id.btnDarkMode).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnAbout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnLiveAutomatic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnPickFrequency).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnListFequency).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btnWaze).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnVoteApplication).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnContact).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnMyInfo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnSignOut).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnCommunications).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnInterests).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnNotifications).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnPersonalData).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnAutoPLay).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.backButtonSettings).setOnClickListener(this)

        // Padding for StickyPlayer
        requireView().findViewById<ConstraintLayout>(R.id.rootFragmentSettings)
            .setPadding(0, 0, 0, requireContext().dimensInPx(R.dimen.heightStickyPlayerOpen))

        updateMyInfoIcon()

        ATIManager.trackATIScreen(
            page = ATIManager.Page.HOME,
            pageChapter1 = ATIManager.PageChapter1.Settings)
    }

    fun setLogStateViews() {
        // True when no user is logged in, and the same flag goes to every account-only row and its
        // separator. For example, a logged-out user gets all ten views passed true: My info, sign
        // out, communications, interests and notifications, plus their separators.
        val isVisible = !Session.isLoggedIn()
        requireView().findViewById<TextView>(R.id.btnMyInfo).goneIf(isVisible)
        requireView().findViewById<TextView>(R.id.btnSignOut).goneIf(isVisible)
        requireView().findViewById<TextView>(R.id.btnCommunications).goneIf(isVisible)
        requireView().findViewById<TextView>(R.id.btnInterests).goneIf(isVisible)
        requireView().findViewById<View>(R.id.btnMyInfoSeparator).goneIf(isVisible)
        requireView().findViewById<View>(R.id.btnSignOutSeparator).goneIf(isVisible)
        requireView().findViewById<View>(R.id.btnCommunicationsSeparator).goneIf(isVisible)
        requireView().findViewById<View>(R.id.btnInterestsSeparator).goneIf(isVisible)
        requireView().findViewById<TextView>(R.id.btnNotifications).goneIf(isVisible)
        requireView().findViewById<View>(R.id.btnNotificationsSeparator).goneIf(isVisible)
    }

    /**
     * Returns without change when the fragment has no context.
     */
    fun updateMyInfoIcon() {
        context?.let {
            requireView().findViewById<TextView>(R.id.btnMyInfo).setCompoundDrawablesWithIntrinsicBounds(
                when {
                    !Session.isLoggedIn() -> ContextCompat.getDrawable(it, R.drawable.ic_info_red_dot)
                    PreferenceManager(it).isAllUserInfoInformed -> ContextCompat.getDrawable(it, R.drawable.ic_info)
                    else ->
                        ContextCompat.getDrawable(it, R.drawable.ic_info_red_dot)
                }, null, null, null
            )
        }
    }

    override fun onClick(v: View?) {
        // Each click is wrapped in oneClickHandler.trigger, which hands it to a new ClickHandler
        // built with the tapped view and this fragment and invokes it at once.
        oneClickHandler.trigger { ClickHandler(18, v, this)() }
    }

    override fun signIn(user: User) {
        // DO NOTHING
    }

    companion object {
        fun newInstance(): SettingsFragment = SettingsFragment()
        const val backStackName = "SettingsFragment"
    }
}
