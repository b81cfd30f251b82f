/*
 * Shows the personal-data and consent settings screen and hands the user's choices to a
 * ConsentPresenter made in onCreateView. onViewCreated wires the buttons, registers with
 * DidomiManager for consent changes and fills the log-state and audience-measurement sections.
 * onDestroyView detaches the presenter and unregisters, so the two calls pair up. Validate passes
 * both switches to the presenter, which answers through toggleLoader, success and error.
 */
package com.jaltevo.app.account.consent

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.jaltevo.app.DidomiManager
import com.jaltevo.app.R
import com.jaltevo.app.account.Session
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.extension.goneIf
import com.jaltevo.app.extension.lockScreen
import com.jaltevo.app.extension.showToast
import com.jaltevo.app.extension.unlockScreen
import com.jaltevo.app.extension.visibleIf
import com.jaltevo.app.main.DeepFragment

import io.didomi.sdk.events.ConsentChangedEvent
import consent.ui2.ConsentClickListener

class ConsentFragment : DeepFragment(), ConsentContract.View, DidomiManager.SettingsListener {

    private lateinit var presenter: ConsentPresenter

    companion object {

        const val backStackName = "InterestFragment"
        fun newInstance(): ConsentFragment {
            return ConsentFragment()
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Made here so it exists before onViewCreated and onResume use it; it keeps this fragment
        // as its view until onDetachView.
        this.presenter = ConsentPresenter(this)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_consent, container, false)
    }

    override fun onDestroyView() {
        // Cancels the presenter's job, so coroutines it launched stop before the view goes away.
        this.presenter.onDetachView()

        // Pairs with addSettingsListener in onViewCreated, so the registration lasts only as long
        // as the view.
        DidomiManager.removeSettingsListener(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, so the title and account rows catch up if the session
        // changed meanwhile.
        this.presenter.checkIfAccountIsDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the top inset is applied; the other padding stays.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<ConstraintLayout>(R.id.rootFragmentConsent)
        ) { v, windowInsets ->
            v.setPadding(v.paddingLeft, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, v.paddingBottom)
            windowInsets
        }

        requireView().findViewById<ImageButton>(R.id.closeButton).setOnClickListener { onCloseClicked() }
        requireView().findViewById<TextView>(R.id.btnValidate).setOnClickListener { onValidateClicked() }

        DidomiManager.addSettingsListener(this)

        // Both sections are filled once here; later updates come from onResume's account check and
        // from onConsentChanged.
        this.setLogStateViews()
        this.onSetLogATInternet()

        requireView().findViewById<TextView>(R.id.btnDelete).setOnClickListener { onDeleteAccountClicked() }
        requireView().findViewById<TextView>(R.id.portabilityButton).setOnClickListener { onPortabilityClicked() }

        ATIManager.trackATIScreen(ATIManager.Page.PERSONALDATA, null, ATIManager.PageChapter1.Settings)

    }

    override fun setLogStateViews() {
        // Logged in gives the consent title with deletion and portability rows shown; logged out
        // gives the creation title with both rows gone.
        val logState = Session.isLoggedIn()

        val title = if (logState)  {
            R.string.fragment_consent_title
        } else {
            R.string.fragment_consent_create_title
        }

        requireView().findViewById<TextView>(R.id.title).text = getString(title)
        requireView().findViewById<LinearLayout>(R.id.accountDeletion).goneIf(!logState)
        requireView().findViewById<LinearLayout>(R.id.accountPortabilityData).goneIf(!logState)
    }

    override fun onConsentChanged(event: ConsentChangedEvent) {
        super.onConsentChanged(event)

        onSetLogATInternet()
    }

    override fun onSetLogATInternet(){
        // The row shows when either the measure-audience purpose or the ATI vendor is disabled,
        // and is hidden only when both are enabled.
        requireView().findViewById<LinearLayout>(R.id.atInternetData).visibleIf(DidomiManager.isMeasureAudiencePurposeDisabled || DidomiManager.isATIVendorDisabled)
        requireView().findViewById<TextView>(R.id.atInternetButton).setOnClickListener(ConsentClickListener(this, 4))
    }

    private fun onValidateClicked() {
        // Switch states are read at click time, not tracked, so the presenter gets exactly what is
        // shown when validate is pressed.
        val checkedId = requireView().findViewById<SwitchCompat>(R.id.checkboxPersonnalized).isChecked
        val checkedAdId = requireView().findViewById<SwitchCompat>(R.id.checkboxPersonnalizedAd).isChecked
        this.presenter.send(checkedId, checkedAdId)
    }

    private fun onDeleteAccountClicked() {
        // Delete and portability build a ConsentClickListener and fire it at once with the root
        // view, rather than attaching it to the button.
        ConsentClickListener(this, 2).onClick(requireView())
    }

    private fun onPortabilityClicked() {
        ConsentClickListener(this, 3).onClick(requireView())
    }

    private fun onCloseClicked() {
        (activity as? SettingsSubActivity)?.onBackPressed()
    }

    /**
     * Ends a send: the screen is unlocked and a toast confirms; a logged-out user, whose choices
     * only went into the creation bundle, is then taken out of the screen.
     */
    override fun success() {
        activity?.unlockScreen()
        this.toggleLoader(false)
        context?.showToast(getString(R.string.edit_info_success), 0)
        // close this View
        if (!Session.isLoggedIn()) {
            (activity as? SettingsSubActivity)?.onBackPressed()
        }
    }

    override fun error(errorRes: Int) {
        context?.showToast(getString(errorRes))
    }

    override fun error(error: String) {
        context?.showToast(error)
    }

    /**
     * Locking the activity's screen serves as the loader; with no attached activity nothing
     * happens.
     */
    override fun toggleLoader(visible: Boolean) {
        activity?.let {
            if (visible) {
                it.lockScreen()
            } else {
                it.unlockScreen()
            }
        }
    }
}
