/*
 * Maps a fixed menu position to an action on the hosting activity when a menu row is clicked. Each
 * listener keeps its fragment and index, and onClick reads the fragment's current activity at
 * click time. Every navigation step runs only if that activity has the type the branch needs;
 * otherwise the click does nothing more.
 */
package account

import android.view.View
import androidx.core.widget.NestedScrollView
import com.jaltevo.app.ConnectFragmentNavigation
import com.jaltevo.app.ConnectWallActivity
import com.jaltevo.app.R
import com.jaltevo.app.account.AccountFragment
import com.jaltevo.app.account.BatchManager
import com.jaltevo.app.main.MainActivity

internal class AccountMenuClickListener(private val fragment: AccountFragment, private val index: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity

        // Indexes 0 to 10 each have their own branch. Any other value, including a negative one,
        // falls to the else branch and its explorer deeplink.
        when (index) {
            0 -> {
                if (activity is MainActivity) {
                    val mainActivity = activity as MainActivity?

                    mainActivity!!.navigateToSettingsView()
                }
            }
            1 -> {
                if (activity is ConnectWallActivity) {
                    activity.exitConnectWall()
                }
            }
            2 -> {
                // This is set before the type check, so it stays set even when the activity is not
                // a ConnectFragmentNavigation and no navigation follows.
                BatchManager.setDoNotDisturb(true)

                if (activity is ConnectFragmentNavigation) {
                    (activity as ConnectFragmentNavigation).navigateToCreateAccount()
                }
            }
            3 -> {
                // Resets the menu's scroll position before leaving. fragment.view!! throws if the
                // fragment has no view when the click arrives.
                fragment.view!!.findViewById<NestedScrollView>(R.id.accountMenuScrollView).scrollTo(0, 0)

                BatchManager.setDoNotDisturb(true)

                if (activity is ConnectFragmentNavigation) {
                    (activity as ConnectFragmentNavigation).navigateToLogin()
                }
            }
            4 -> {
                if (activity is MainActivity) {
                    activity.navigateToReplayListFromAccount()
                }
            }
            5 -> {
                if (activity is MainActivity) {
                    activity.selectBottomBarItem(R.id.bottomBarExplorer)
                }
            }
            6 -> {
                if (activity is MainActivity) {
                    // navigation is nullable, so if it is null the safe call skips the deeplink
                    // without any error.
                    activity.navigation?.handleDeeplink(fragment, "rtl://qect")
                }
            }
            7 -> {
                if (activity is MainActivity) {
                    activity.navigateToFavoriteContentsMyAccount()
                }
            }
            8 -> {
                if (activity is MainActivity) {
                    activity.navigateToFavoriteContent("", true)
                }
            }
            9 -> {
                if (activity is MainActivity) {
                    activity.navigateToFavorites()
                }
            }
            10 -> {
                if (activity is MainActivity) {
                    activity.navigateToDownloadListFromAccount()
                }
            }
            else -> if (activity is MainActivity) {
                activity.navigation?.handleDeeplink(fragment, "rtl://explorer")
            }
        }
    }
}
