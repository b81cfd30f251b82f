/*
 * Shows the theme settings: light and dark example images with matching radio buttons, plus a
 * switch that makes the app follow the system theme. Each choice calls
 * AppCompatDelegate.setDefaultNightMode and stores the mode in PreferenceManager.uiMode, and
 * onViewCreated rebuilds the controls from the stored mode. An explicit light or dark pick goes
 * through applyUiMode, which also turns the follow-system switch off, while updateRadioButtons and
 * updateAutomaticSwitch only refresh the controls. Coroutines run on a main scope whose children
 * are cancelled in onDestroyView, so the scope stays usable when the view is created again.
 */
package com.jaltevo.app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextSwitcher
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.jaltevo.app.R
import com.jaltevo.app.analytics.ATIManager
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.main.DeepFragment
import com.jaltevo.app.manager.PreferenceManager
import app.settings.actions.animateDarkModeExample
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.concurrent.futures.AppUtils.Companion.createMainScope

class DarkModeFragment : DeepFragment() {

    private val job        = Job()
    private val scope      = createMainScope(job)
    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    val preference by lazy { PreferenceManager(requireContext()) }


    override fun onCreateView(
        inflater  : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_dark_mode, container, false)
    }

    override fun onDestroyView() {
        // This cancels the children of the job shared with scope, so coroutines launched for this
        // view stop with it.
        job.cancelChildren()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        scope.launch {
            // Started on every resume, not once per view; runs end only when the view is
            // destroyed.
            animateDarkModeExample(this@DarkModeFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adaptation layout
        requireView()
            .findViewById<NestedScrollView>(R.id.rootFragmentDarkMode)
                .setPadding(
                    0,
                    0,
                    0,
                    requireContext().dimensInPx(R.dimen.heightStickyPlayerOpen)
                )

        // Init Animation textSwicher
        val animationIn = AnimationUtils.loadAnimation(
            requireContext(),
            android.R.anim.fade_in
        ).apply { duration = 200 }

        // Both fades last 200ms, used when the follow-system status text changes.
        val animationOut = AnimationUtils.loadAnimation(
            requireContext(),
            android.R.anim.fade_out
        ).apply { duration = 200 }

        requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic).apply {
            inAnimation = animationIn
            outAnimation = animationOut
        }

        // Notch
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<NestedScrollView>(R.id.rootFragmentDarkMode)
        ) { view, insets ->

            view.setPadding(
                0,
                insets.systemWindowInsetTop,
                0,
                view.paddingBottom
            )
            // Top padding comes from the inset while the bottom keeps the sticky player height set
            // above.
            insets
        }

        // Close Back Button
        requireView().findViewById<ImageButton>(R.id.backButtonDarkMode)
            .setOnClickListener { parentFragmentManager.popBackStack() }

        // Restores the controls from the saved mode; the switch is on only for FollowSystem.
        when (preference.uiMode) {

            PreferenceManager.UiMode.Dark   -> {
                updateRadioButtons(true)
                updateAutomaticSwitch(false)
            }
            PreferenceManager.UiMode.Light  -> {
                updateRadioButtons(false)
                updateAutomaticSwitch(false)
            }
            PreferenceManager.UiMode.FollowSystem -> {
                // When following the system, the radio buttons mirror the theme currently in
                // effect.
                updateRadioButtons(resources.isDark())
                updateAutomaticSwitch(true)
            }
        }

        requireView().findViewById<ImageView>(R.id.lightModeExample)
            .setOnClickListener { applyUiMode(false)}

        requireView().findViewById<ImageView>(R.id.darkModeExample)
            .setOnClickListener { applyUiMode(true) }

        requireView().findViewById<RadioButton>(R.id.lightModeRadioButton)
            .setOnClickListener { applyUiMode(false) }

        requireView().findViewById<RadioButton>(R.id.darkModeRadioButton)
            .setOnClickListener { applyUiMode(true) }

        // A tap anywhere on the row is forwarded to the switch, so the switch's own listener
        // handles it.
        requireView().findViewById<ConstraintLayout>(R.id.btnSwitchDarkModeAutomatic).apply {

            setOnClickListener {

                val uiBtn = requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch)
                uiBtn.performClick()
            }
        }

        requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).setOnClickListener {
            // isChecked already holds the new state here, since a click toggles the switch before
            // calling its listener.
            when (requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked) {

                true -> {
                    updateAutomaticSwitch(true)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    preference.uiMode = PreferenceManager.UiMode.FollowSystem
                    if (resources.isDark()) updateRadioButtons(true) else updateRadioButtons(false)
                }
                else -> {
                    // Turning follow-system off keeps the theme now in effect as an explicit mode:
                    // a dark system saves Dark, so the look does not change.
                    val modeSwitch = if (resources.isDark()) PreferenceManager.UiMode.Dark else PreferenceManager.UiMode.Light
                    // The switch is already unchecked here, so applyUiMode skips its reset branch;
                    // it pulses the example and stores the same mode that the next lines set
                    // again.
                    applyUiMode(resources.isDark())
                    updateRadioButtons(resources.isDark())
                    updateAutomaticSwitch(false)
                    AppCompatDelegate.setDefaultNightMode(modeSwitch.uiModeSystem)
                    preference.uiMode = modeSwitch
                }
            }
        }

        // Screen tracking runs only while the fragment is attached to an activity.
        activity?.let { activity ->

            SwitchFirebaseAnalytics.trackScreen(
                activity,
                SwitchFirebaseAnalytics.ScreenName.ProfilMode
            )

            ATIManager.trackATIScreen(
                ATIManager.Page.THEMESETTINGS,
                pageChapter1 = ATIManager.PageChapter1.Settings
            )
        }
    }

    companion object {
        const val backStackName = "DarkModeFragment"

        fun newInstance(): DarkModeFragment = DarkModeFragment()

        /**
         * Grows the chosen example to 105% over 500ms and resets the other to full size when the
         * animation starts; the chosen one stays enlarged until the other is pulsed.
         */
        private fun pulseExample(activatedView: ImageView, deactivatedView:ImageView) {
            activatedView.animate().scaleX(1.05f).scaleY(1.05f)
                .setDuration(500)
                .withStartAction {
                    deactivatedView.scaleX = 1f
                    deactivatedView.scaleY = 1f
                }
                .start()
        }
    }

    /**
     * Applies an explicit light or dark choice, overriding follow-system.
     */
    fun applyUiMode(themeDark: Boolean) {
        val persistedUiMode = when {
            themeDark -> {
                highlightExample(true)
                PreferenceManager.UiMode.Dark
            }
            else -> {
                highlightExample(false)
                PreferenceManager.UiMode.Light
            }
        }

        // Setting isChecked in code does not fire the switch's click listener, so only the status
        // text is updated here.
        if(requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked) {
            requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked = false
            requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic)
                .setText(getString(R.string.disabledDarkMode))
        }

        // setDefaultNightMode can recreate running AppCompat activities when the mode changes; the
        // mode is saved right after.
        AppCompatDelegate.setDefaultNightMode(persistedUiMode.uiModeSystem)
        preference.uiMode = persistedUiMode
    }

    fun highlightExample(darkMode: Boolean) {

        when (darkMode) {
            true    -> pulseExample(requireView().findViewById<ImageView>(R.id.darkModeExample), requireView().findViewById<ImageView>(R.id.lightModeExample))
            else    -> pulseExample(requireView().findViewById<ImageView>(R.id.lightModeExample), requireView().findViewById<ImageView>(R.id.darkModeExample))
        }
    }

    /**
     * Only reflects a mode in the controls; it neither saves nor applies it.
     */
    fun updateRadioButtons(isDarkMode: Boolean) {
        // The chosen mode's example is framed (its 5% growth alone did not show).
        requireView().findViewById<ImageView>(R.id.darkModeExample).isSelected = isDarkMode
        requireView().findViewById<ImageView>(R.id.lightModeExample).isSelected = !isDarkMode

        // Both buttons are set on each call so exactly one is checked.
        when (isDarkMode) {
            true    -> {
                requireView().findViewById<RadioButton>(R.id.darkModeRadioButton).isChecked = true
                requireView().findViewById<RadioButton>(R.id.lightModeRadioButton).isChecked = false
            }
            else    -> {
                requireView().findViewById<RadioButton>(R.id.darkModeRadioButton).isChecked = false
                requireView().findViewById<RadioButton>(R.id.lightModeRadioButton).isChecked = true
            }
        }
    }

    /**
     * Updates only the switch and its status text; the night mode and the saved preference are
     * left alone, and no click listener fires.
     */
    private fun updateAutomaticSwitch(isAutomaticEnable: Boolean) {
        when (isAutomaticEnable) {
            true    -> {
                requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked = true
                requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic).setText(getString(R.string.enabledDarkMode))
            }
            else    -> {
                requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked = false
                requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic).setText(getString(R.string.disabledDarkMode))
            }
        }
    }
}
