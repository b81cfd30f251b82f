/*
 * Builds the settings screen for communication subscriptions and hands every user action to a
 * CommunicationPresenter. onCreateView creates a new presenter with this fragment as its view.
 * onViewCreated then asks it to load and wires the back button, the list and the save button. The
 * presenter answers through the View contract methods (bind, toggleLoader, toggleSwitch, success,
 * error). onDestroyView detaches the presenter, so each new view gets a fresh presenter and no
 * callbacks come from the old one.
 */
package com.jaltevo.app.account.communication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.BatchAnalyticsTag
import com.jaltevo.app.extension.gone
import com.jaltevo.app.extension.launch
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visible
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.mobile.Communication
import communication.loadCommunicationList

class CommunicationFragment : DeepFragment(), CommunicationContract.View {
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CommunicationPresenter

    companion object {
        const val backStackName = "CommunicationFragment"

        fun newInstance(): CommunicationFragment {
            return CommunicationFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created here rather than in onCreate so it pairs one-to-one with the view that
        // onDestroyView detaches.
        presenter = CommunicationPresenter(this)
        return inflater.inflate(R.layout.fragment_communication, container, false)
    }

    override fun onDestroyView() {
        // Detaching cancels the presenter's coroutine job, so no pending load or save calls back
        // into a destroyed view.
        presenter.onDetachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BatchManager.trackScreen(BatchAnalyticsTag.SettingEmail.screenName)
        // Runs after the view exists because the presenter's results end up in this view's
        // RecyclerView and buttons.
        presenter.onCreateView()

        // Add padding top of safe area
        ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById<ConstraintLayout>(R.id.rootFragmentCommunication)) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            // Returned unconsumed so child views still receive the same insets.
            insets
        }

        // Back arrow
        requireView().findViewById<ImageButton>(R.id.closeButtonCommunication).setOnClickListener {
            activity?.onBackPressed()
        }

        // List
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())

        // Btn save
        requireView().findViewById<FrameLayout>(R.id.btnValidate).setOnClickListener {
            // Saves whatever activated flags the presenter holds at tap time.
            presenter.send()
        }

        // ATI track page
        with(ATIManager) {
            trackATIScreen(
                page = ATIManager.Page.NEWSLETTERS,
                pageChapter1 = ATIManager.PageChapter1.Settings
            )
        }
    }

    override fun success() {
        // Undoes the lock that toggleLoader(true) takes on the logged-in save path; on the
        // signed-out path nothing was locked.
        activity?.unlockScreen()
        context?.showToast(getString(R.string.edit_info_success), Toast.LENGTH_SHORT)
        (activity as? SettingsSubActivity)?.onBackPressed()
    }

    /**
     * While saving, the button text is swapped for a spinner and the screen is locked; false
     * restores both.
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

    override fun toggleSwitch(slug: String, enabled: Boolean) {
        // The presenter uses this to switch the astro row off when its dialog is dismissed without
        // a choice, or on after the sign is saved.
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
        (adapter as CommunicationAdapter).toggleSwitch(slug, enabled)
    }

    override fun error(errorRes: Int) {
        // errorRes is a string resource id that is resolved here.
        context?.showToast(getString(errorRes))
    }

    override fun error(error: String) {
        context?.showToast(error)
    }

    override fun bind(communication: List<Communication>?) {
        // A null list gives the section headers only.
        launch {
            // The qualified this passes the fragment itself rather than the lambda's receiver.
            loadCommunicationList(communication, this@CommunicationFragment)
        }
    }
}
