/*
 * Settings screen with two linked switches, a connect button and a voice-selection item.
 * onViewCreated creates the PreferenceManager, sets both switches from stored values and sends
 * every clickable view to the single onClick. Each switch branch saves its own value and may drive
 * the other switch through callOnClick, which keeps the rule that turning on the navigation-bar
 * option also turns on the integration. Tapping a whole row group flips its switch and reuses that
 * switch's branch.
 */
package com.jaltevo.app.account.waze

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jaltevo.app.SwitchApplication
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.webview.WebViewFragment
import com.tapptic.rtl2.R

/**
 * Tela de configurações do Waze.
 *
 * Flow:
 * - Toggle master (integração com o Waze) — chama `PreferenceManager.isWazeIntegEnabled`
 *   diretamente. Quando OFF, força o subtoggle da barra de navegação também OFF.
 * - Subtoggle da barra de navegação — quando ligado, liga o master automaticamente.
 * - Botão "Conectar" — chama `connectToWazeIfNeeded(activity)` do SDK do Waze.
 * - Item "Selecionar voz" — navega pra `WebViewFragment`.
 */
class WazeSettingsFragment : Fragment(), View.OnClickListener, WazeContract.View {

    /**
     * Assigned in onViewCreated before any listener is attached, so onClick can always read it.
     */
    private lateinit var preferences: PreferenceManager

    /**
     * URL aberta pelo item de seleção de voz.
     */
    private val wazeUrl = "https://qrco.de/bdLmHu"

    /**
     * Every branch finds its views through requireView, so it depends on the fragment's view still
     * existing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.wazeSettingsEnableGroup -> {
                val btn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsSwitch)
                // Setting isChecked in code does not fire the click listener, so callOnClick runs
                // the switch's own branch below to store the new value.
                btn.isChecked = !btn.isChecked
                btn.callOnClick()
            }
            R.id.wazeSettingsSwitch -> {
                val btn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsSwitch)
                preferences.isWazeIntegEnabled = btn.isChecked
                // Quando master OFF, força subtoggle OFF.
                if (!btn.isChecked) {
                    val navBtn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsNavSwitch)
                    // Trace: turning the master off sets nav to false. The nav branch then stores
                    // false and, being unchecked, leaves the master alone, so the two branches do
                    // not call each other again.
                    navBtn.isChecked = false
                    navBtn.callOnClick()
                }
            }
            R.id.wazeSettingsNavGroup -> {
                val btn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsNavSwitch)
                btn.isChecked = !btn.isChecked
                btn.callOnClick()
            }
            R.id.wazeSettingsNavSwitch -> {
                val btn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsNavSwitch)
                preferences.isWazeNavBarEnabled = btn.isChecked
                // Subtoggle ligado → liga o master também.
                if (btn.isChecked) {
                    val masterBtn = requireView().findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsSwitch)
                    // Trace: turning nav on sets the master to true. The master branch then stores
                    // true and, being checked, does not touch nav.
                    masterBtn.isChecked = true
                    masterBtn.callOnClick()
                }
            }
            R.id.wazeSettingsBackButton -> {
                activity?.onBackPressed()
            }
            R.id.wazeSettingsConnectBtn -> {
                // Dispara ATI + conecta ao Waze via SDK
                com.jaltevo.app.analytics.ATIManager.trackATIEvent(
                    com.jaltevo.app.analytics.ATIManager.EventClick.TOUCH,
                    com.jaltevo.app.analytics.ATIManager.Click.AccountWaze,
                )
                // The tap is recorded in analytics before the app-wide SDK instance is asked to
                // connect with the host activity.
                SwitchApplication.get().wazeSdk.connectToWazeIfNeeded(activity)
            }
            R.id.wazeSettingsSelectVoiceGroup -> {
                // Abre a URL `wazeUrl` num WebViewFragment.
                activity?.let { act ->
                    val fm = act.supportFragmentManager
                    // Adds the web page on top of the current screen in the activity's container
                    // instead of replacing it. The back-stack entry is unnamed when the stack is
                    // empty and named "WebViewFragment" otherwise. commitAllowingStateLoss lets
                    // the commit run even after state is saved, at the cost of possibly losing
                    // this transaction on restore.
                    fm.beginTransaction()
                        .add(com.jaltevo.app.R.id.container, WebViewFragment.newInstance(wazeUrl), "WebViewFragment")
                        .addToBackStack(if (fm.backStackEntryCount == 0) null else "WebViewFragment")
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.jaltevo.app.R.layout.fragment_waze_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences = PreferenceManager(requireContext())

        // Switches get their stored values before any listener exists, so this initial state saves
        // nothing.
        view.findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsSwitch).apply {
            isChecked = preferences.isWazeIntegEnabled
        }
        view.findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsNavSwitch).apply {
            isChecked = preferences.isWazeNavBarEnabled
        }

        view.findViewById<ImageButton>(com.jaltevo.app.R.id.wazeSettingsBackButton)
            .setOnClickListener(this)
        view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.jaltevo.app.R.id.wazeSettingsEnableGroup)
            .setOnClickListener(this)
        view.findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsSwitch)
            .setOnClickListener(this)
        view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.jaltevo.app.R.id.wazeSettingsNavGroup)
            .setOnClickListener(this)
        view.findViewById<SwitchCompat>(com.jaltevo.app.R.id.wazeSettingsNavSwitch)
            .setOnClickListener(this)
        view.findViewById<AppCompatTextView>(com.jaltevo.app.R.id.wazeSettingsConnectBtn)
            .setOnClickListener(this)
        view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.jaltevo.app.R.id.wazeSettingsSelectVoiceGroup)
            .setOnClickListener(this)

        // Reports the screen view to analytics each time the view is created.
        com.jaltevo.app.analytics.ATIManager.trackATIScreen(com.jaltevo.app.analytics.ATIManager.Page.WAZE,
                                                            null,
                                                            com.jaltevo.app.analytics.ATIManager.PageChapter1.Settings)
    }

    companion object {
        fun newInstance(): WazeSettingsFragment = WazeSettingsFragment()
    }
}
