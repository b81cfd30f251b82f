package app.settings.actions

import android.content.Context
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.settings.SettingsFragment

/**
 * The Waze row of the settings: opens the Waze settings in the settings sub-activity.
 */
fun openWazeSettings(fragment: SettingsFragment) {
    SettingsSubActivity.start(fragment.activity as Context, SettingsSubActivity.KIND_WAZE)
}
