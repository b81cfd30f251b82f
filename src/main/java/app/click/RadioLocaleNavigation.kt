/*
 * Logs a settings event, then opens the "FREQUENCY" settings screen for the radio with slug "rtl2"
 * and logs that screen view. The event is always sent. The screen and its tracking happen only
 * when that radio is in the list.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.manager.ScheduleManager
import com.jaltevo.app.network.NetworkManager
import kotlinx.coroutines.CoroutineScope

class RadioLocaleNavigation(
    private val navigation: Navigation
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SwitchFirebaseAnalytics.trackEvent(
            action = SwitchFirebaseAnalytics.Event.Action.Settings,
            name = SwitchFirebaseAnalytics.Event.Name.RadioLocale,
            category = SwitchFirebaseAnalytics.Event.Category.MonCompte
        )
        ScheduleManager.getRadioList().firstOrNull { it.slug == "rtl2" }?.let { radio ->
            val radioJson = NetworkManager.gson.toJson(radio)
            // The radio goes as a Gson JSON string, started from the navigation's activity.
            SettingsSubActivity.start(navigation.activity, "FREQUENCY", dataString = radioJson)
            // Logged right after the start request, inside the same let, so no screen view is
            // recorded when the radio is missing.
            SwitchFirebaseAnalytics.trackScreen(navigation.activity, SwitchFirebaseAnalytics.ScreenName.ProfilLocal)

        }

    }
}
