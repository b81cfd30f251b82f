/*
 * Maps an action id and an optional string argument to one navigation call on the navigation's
 * activity, as a no-argument function. What the argument is used for depends on the branch. Some
 * branches require it, one substitutes a default, and others pass it on as it is.
 */
package app.click

import com.jaltevo.app.Navigation
import com.jaltevo.app.main.MainContract

class StringNavigationAction(
    private val navigation: Navigation,
    private val argument: String?,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        // Ids 0 and 10 do the same thing, as do 1 and 2. Ids 7 and 8 differ only by fromDeeplink.
        // Origin is the runtime class name of navigation. Every caller of the branches that need a
        // value hands a non-null one.
        when (actionId) {
            // The !! branches throw NullPointerException on a null argument. These are ids 0, 1,
            // 2, 7, 8, 9 and 10, and any id outside 0 to 10. The second argument here is the Pair
            // null to false.
            0 -> {
                navigation.activity.navigateToDetailSoundById(
                    argument!!,
                    null to false,
                    navigation::class.java.name
                )
            }
            1 -> navigation.activity.navigateToWebViewFragment(argument!!)
            2 -> navigation.activity.navigateToWebViewFragment(argument!!)
            // Ids 3, 5 and 6 hand the argument, possibly null, to a bottom bar item.
            3 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Radios(argument))
            // Id 4 is the only branch with a fallback: a null argument becomes "rtl2".
            4 -> navigation.activity.navigateToQectList(argument ?: "rtl2", navigation::class.java.name)
            5 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Programmes(argument))
            6 -> navigation.activity.navigateToBottomBar(MainContract.BottomBarItem.Explorer(argument))
            7 -> navigation.activity.navigateToDetailProgram(argument!!, navOrigin = navigation::class.java.name, isFromDeeplink = true)
            8 -> navigation.activity.navigateToDetailProgram(argument!!, navOrigin = navigation::class.java.name)
            9 -> navigation.activity.navigateToPlaylistList(argument!!)
            // Any other id, negatives included, reaches the last branch, which passes true
            // positionally as navigateToDetailProgram's second argument.
            10 -> {
                navigation.activity.navigateToDetailSoundById(
                    argument!!,
                    null to false,
                    navigation::class.java.name
                )
            }
            else -> navigation.activity.navigateToDetailProgram(argument!!, true, navigation::class.java.name)
        }
    }
}
