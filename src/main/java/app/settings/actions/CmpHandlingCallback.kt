package app.settings.actions

import android.content.Context
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.DataLayerPage
import com.jaltevo.app.settings.SettingsFragment

/**
 * What the interests (kind 0) and notifications (kind 1) rows of the settings do once
 * SettingsFragment.onCmpHandling found the consent in place: track the page and open the screen
 * in the settings sub-activity.
 */
class CmpHandlingCallback(private val fragment: SettingsFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        if (kind == 0) {
            fragment.dataLayerTracking(DataLayerPage.SettingType.Interests)
            SettingsSubActivity.start(fragment.activity as Context, SettingsSubActivity.KIND_INTEREST)
        } else {
            fragment.dataLayerTracking(DataLayerPage.SettingType.Notifications)
            SettingsSubActivity.start(fragment.activity as Context, SettingsSubActivity.KIND_NOTIFICATION)
        }
    }
}
