/*
 * Gathers three MainActivity callbacks in one object: activity results, window insets and
 * bottom-bar reselection. The result handler reads a CmpErrorBundle and routes by the sender's
 * class name to settings, program notifications or the notification bottom dialog. The first
 * insets dispatch lays out the bar, barrier and top bar, then starts deeplink handling and tells
 * the presenter whether to proceed. Later dispatches return the insets untouched.
 */
package app.coroutines

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.R
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.account.interest.InterestFragment
import com.jaltevo.app.account.notification.HandleNotificationFragment
import com.jaltevo.app.account.notification.kebabNotification.NotificationKebabBottomDialog
import com.jaltevo.app.account.notification.kebabNotification.NotificationSwitch
import com.jaltevo.app.account.notification.programNotification.ProgramNotificationFragment
import com.jaltevo.app.extension.toDp
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.network.bundle.CmpErrorBundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sollevel.sdk.WazeNavigationBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityCallbacks(private val activity: MainActivity) :
    BottomNavigationView.OnNavigationItemReselectedListener,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Canceled results, or results without this extra, do nothing; senders matching none
            // of the four branches are ignored too.
            result.data?.getParcelableExtra<CmpErrorBundle>("cmpErrorFragment.result.data.key")?.let {
                if (it.sender == InterestFragment::class.java.name) {
                    SettingsSubActivity.start(activity, "INTEREST")
                } else if (it.sender == HandleNotificationFragment::class.java.name) {
                    SettingsSubActivity.start(activity, "NOTIFICATION")
                } else if (it.sender == ProgramNotificationFragment::class.java.name) {
                    activity.navigateToProgramNotification()
                } else if (it.sender == NotificationKebabBottomDialog::class.java.name
                    && it.content != null && it.notificationSwitchType != null
                ) {
                    // notificationSwitchType is used as an index into the enum's values, so an
                    // index outside that range throws; a missing buttonPressed falls back to
                    // UNKNOWN.
                    activity.navigateToBottomNotification(
                        it.content,
                        NotificationSwitch.Type.values()[it.notificationSwitchType!!],
                        it.sender!!,
                        NotificationKebabBottomDialog.Companion.FromScreen.MAIN,
                        it.buttonPressed ?: NotificationKebabBottomDialog.Companion.ButtonPressed.UNKNOWN
                    )
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val view = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Storing the insets on the activity makes this layout block run only for the first
        // dispatch.
        if (activity.insets == null) {
            activity.insets = insets
            activity.findViewById<BottomNavigationView>(
                R.id.bottomNavigationBar
            ).apply {
                val params = (layoutParams as ConstraintLayout.LayoutParams)
                // The bottom margin becomes the system bars' bottom inset, so the bar sits above
                // the navigation bar while the other margins stay as they were.
                params.setMargins(
                    params.marginStart,
                    params.topMargin,
                    params.marginEnd,
                    view.bottom
                )
                layoutParams = params
            }
            // The top inset is converted with toDp and negated before it reaches the barrier.
            activity.findViewById<Barrier>(R.id.fragmentHostBarrier).setDpMargin(-view.top.toDp)
            activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).apply {
                // Padding the top by the status bar inset keeps the bar's content below the status
                // bar.
                setPadding(0, view.top, 0, 0)
            }
            // launch returns at once, so onInsets below is called without waiting for
            // handleDeeplink to finish.
            val activityJob = CoroutineScope(Dispatchers.Main)
            activityJob.launch {
                activity.handleDeeplink()
            }
            // The presenter receives true unless the deeplink extra contains "open_wall"; a
            // missing extra gives true, while "x/open_wall" gives false.
            activity.presenter.onInsets(
                !(activity.intent.getStringExtra("deeplinkDataStringKey")?.contains("open_wall")
                    ?: false)
            )
        }
        return insets
    }

    /**
     * Reselecting the current tab is forwarded with its item id so the presenter decides the
     * effect.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        activity.presenter.onReClickBottomBar(item.itemId)
    }
}
