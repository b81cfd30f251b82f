package app.settings.actions

import android.content.Context
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.settings.SettingsFragment

/**
 * The "radio frequencies" row of the settings: opens the list of the radios' frequencies in the
 * settings sub-activity.
 */
fun openFrequencyList(fragment: SettingsFragment) {
    SettingsSubActivity.start(fragment.activity as Context, SettingsSubActivity.KIND_FREQUENCY_LIST)
}
