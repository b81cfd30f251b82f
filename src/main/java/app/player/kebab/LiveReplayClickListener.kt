/*
 * Handles taps on the two entries of the live/replay kebab sheet for one radio. Action 0 opens the
 * frequency settings screen for the radio's slug and logs an analytics event; any other action
 * routes to the radio's explorer page through the host's navigation.
 */
package app.player.kebab

import android.content.Context
import android.view.View
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.analytics.SwitchFirebaseAnalytics
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.player.kebab.PlayerLiveReplayKebabBottomDialog

class LiveReplayClickListener(
    val dialog: PlayerLiveReplayKebabBottomDialog,
    val radio: Radio,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                dialog.dismiss()
                // The analytics custom name is the radio title, while the settings screen below
                // receives the slug.
                SwitchFirebaseAnalytics.trackEvent(
                    action = SwitchFirebaseAnalytics.Event.Action.RadioLocale,
                    name = SwitchFirebaseAnalytics.Event.Name.Custom,
                    category = SwitchFirebaseAnalytics.Event.Category.PlayerNonConso,
                    customName = radio.title
                )
                // The hard cast requires the dialog to still be attached to an activity here, or
                // it throws.
                SettingsSubActivity.start(dialog.activity as Context, "FREQUENCY", dataString = radio.slug)
            }
            else -> {
                (dialog.activity as? MainActivity)?.navigation?.handleDeeplinkButton(dialog.parentFragment, Block.Deeplink(Block.Deeplink.Type.Inapp, ":explorer/${radio.slug}"))
                // For slug abc the deeplink is :explorer/abc; if the host is not a MainActivity
                // the as? chain yields null, navigation is skipped and only this dismiss runs.
                dialog.dismiss()
            }
        }
    }
}
