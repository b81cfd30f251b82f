/*
 * Maps an integer action id to one screen change on the navigation's activity, as a no-argument
 * function that can be stored and invoked later. The id is fixed at construction, so an instance
 * always leads to the same destination.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.account.SettingsSubActivity
import com.jaltevo.app.main.MainContract
import com.jaltevo.app.vertical.VerticaleViewItem

class AccountNavigationAction(
    private val navigation: Navigation,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        // Several ids share a target: 1, 2 and 11 open the account-needed screen with false, 3, 8
        // and 9 select the Account tab, and 13 and 14 start SettingsSubActivity with "WAZE".
        when (actionId) {
            0 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.News)
            1 -> navigation.activity.navigateToAccountNeeded(false)
            2 -> navigation.activity.navigateToAccountNeeded(false)
            3 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Account)
            4 -> navigation.activity.navigateToAutomaticLive()
            5 -> navigation.activity.navigateToLogin()
            6 -> navigation.activity.navigateToCreateAccount()
            7 -> navigation.activity.navigateToForgotPassword()
            8 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Account)
            9 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Account)
            10 -> navigation.activity.navigateToHoroscope(VerticaleViewItem.BlockType.Astro)
            11 -> navigation.activity.navigateToAccountNeeded(false)
            12 -> navigation.activity.navigateToSettingsView()
            13 -> SettingsSubActivity.start(navigation.activity, "WAZE")
            14 -> SettingsSubActivity.start(navigation.activity, "WAZE")
            // Any id outside 0 to 15, negatives included, falls through to the Explorer tab with
            // the same "rtl2" string.
            15 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Programmes("rtl2"))
            else -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Explorer("rtl2"))
        }
    }
}
