/*
 * Opens the radio-locale settings as a sub-activity started with the "FREQUENCY" key. The tap is
 * logged as an event beforehand and the screen view afterwards.
 */
package app.settings.actions

import android.content.Context
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.settings.SettingsFragment

fun openRadioLocaleSettings(fragment: SettingsFragment) {
    SwitchFirebaseAnalytics.trackEvent(
            SwitchFirebaseAnalytics.Event.Action.Settings,
            SwitchFirebaseAnalytics.Event.Name.RadioLocale,
            SwitchFirebaseAnalytics.Event.Category.MonCompte
    )

    SettingsSubActivity.start(fragment.activity as Context, "FREQUENCY")

    // The screen is logged only while the fragment still has an activity.
    fragment.activity?.let {
        SwitchFirebaseAnalytics.trackScreen(it, SwitchFirebaseAnalytics.ScreenName.ProfilLocal)
    }
}
