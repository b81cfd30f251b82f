/*
 * Aligns the navigation bar's top padding with the stable top inset, then after 300 ms animates it
 * to the presenter's visibility choice.
 */
package app.coroutines

import androidx.core.view.WindowInsetsCompat
import com.jaltevo.app.R
import com.jaltevo.app.main.MainActivity
import com.sollevel.sdk.WazeNavigationBar
import kotlinx.coroutines.delay

suspend fun updateWazeBarPadding(activity: MainActivity) {
    // Missing insets count as 0, so padding resets to 0.
    if (activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).paddingTop != activity.insets?.stableInsetTop ?: 0) {
        activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar).setPadding(0, activity.insets?.stableInsetTop ?: 0, 0, 0)
    }
    delay(300)
    activity.animateWazeBar(activity.presenter.shouldShowWazeNavbar())
}
