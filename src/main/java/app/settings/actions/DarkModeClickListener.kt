/*
 * Handles taps on the dark-mode settings screen, with one listener per control and the action
 * number choosing the behaviour. Actions 1 and 2 forward to the light and dark radio buttons.
 * Actions 3 and 4 fix light or dark mode and log it. Action 5 flips the switch and hands over to
 * its click listener. Any other value applies the switch's state, either following the system mode
 * or freezing the mode now shown.
 */
package app.settings.actions

import android.view.View
import android.widget.RadioButton
import android.widget.TextSwitcher
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.jaltevo.app.R
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.extension.isDark
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.manager.PreferenceManager
import com.jaltevo.app.settings.DarkModeFragment

class DarkModeClickListener(private val fragment: DarkModeFragment,
                            private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {

                val activity = fragment.activity ?: return

                if (activity is MainActivity) {
                    activity.backFromFragment(fragment)
                }
            }

            // callOnClick runs the radio button's own listener, so its logic is not duplicated
            // here.
            1 -> fragment.requireView().findViewById<RadioButton>(R.id.lightModeRadioButton).callOnClick()

            2 -> fragment.requireView().findViewById<RadioButton>(R.id.darkModeRadioButton).callOnClick()

            3 -> {
                SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.DarkMode,
                        SwitchFirebaseAnalytics.Event.Name.Disabled,
                        SwitchFirebaseAnalytics.Event.Category.MonCompte
                )
                // Passing false selects light, matching the Disabled event above; action 4 mirrors
                // this with true.
                fragment.updateRadioButtons(false)
                fragment.applyUiMode(false)
            }

            4 -> {
                SwitchFirebaseAnalytics.trackEvent(
                        SwitchFirebaseAnalytics.Event.Action.DarkMode,
                        SwitchFirebaseAnalytics.Event.Name.Enabled,
                        SwitchFirebaseAnalytics.Event.Category.MonCompte
                )
                fragment.updateRadioButtons(true)
                fragment.applyUiMode(true)
            }

            5 -> {
                // Toggles the switch, then runs its own click handling
                fragment.requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked = !fragment.requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked
                // Unlike performClick, callOnClick only invokes the listener and does not toggle a
                // compound button. That is why the state is flipped on the line above.
                fragment.requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).callOnClick()
            }

            else -> {

                // The switch is read after any toggle, so the logged event reflects its new state.
                if (fragment.requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked) {
                    SwitchFirebaseAnalytics.trackEvent(
                            SwitchFirebaseAnalytics.Event.Action.DarkModeAuto,
                            SwitchFirebaseAnalytics.Event.Name.Enabled,
                            SwitchFirebaseAnalytics.Event.Category.MonCompte
                    )
                } else {
                    SwitchFirebaseAnalytics.trackEvent(
                            SwitchFirebaseAnalytics.Event.Action.DarkModeAuto,
                            SwitchFirebaseAnalytics.Event.Name.Disabled,
                            SwitchFirebaseAnalytics.Event.Category.MonCompte
                    )
                }

                if (fragment.requireView().findViewById<SwitchCompat>(R.id.wazeSettingsSwitch).isChecked) {
                    // Checked means the app follows the system setting. The choice is applied now
                    // and also stored in preferences.
                    AppCompatDelegate.setDefaultNightMode(PreferenceManager.UiMode.FollowSystem.uiModeSystem)
                    fragment.preference.uiMode = PreferenceManager.UiMode.FollowSystem

                    fragment.requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic).setText(fragment.getString(R.string.enabledDarkMode))

                    // The radio buttons and the highlighted example are synced to whatever dark
                    // state the resources currently report.
                    val isDarkMode = fragment.resources.isDark()

                    fragment.updateRadioButtons(isDarkMode)

                    fragment.highlightExample(isDarkMode)

                } else {
                    fragment.requireView().findViewById<TextSwitcher>(R.id.textStateDarkModeAutomatic).setText(fragment.getString(R.string.disabledDarkMode))

                    // Keeps the mode currently shown as the fixed choice
                    val preferenceUiMode = if (fragment.resources.isDark()) PreferenceManager.UiMode.Dark else PreferenceManager.UiMode.Light
                    // For example, unchecking while the dark theme shows stores Dark. The look
                    // stays the same and only the link to the system setting is removed.
                    AppCompatDelegate.setDefaultNightMode(preferenceUiMode.uiModeSystem)
                    fragment.preference.uiMode = preferenceUiMode
                }
            }
        }
    }
}
