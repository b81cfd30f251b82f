/*
 * Dispatches a one-argument UI callback for the vertical radio screen, where the Int kind fixed at
 * construction decides how the untyped argument is cast and what action is built. Radio kinds go
 * through handleRadio, item kinds wrap the argument in an ItemClickHandler, and deeplink kinds
 * build a PresenterClickAction; these actions are passed to fragment.oneClickGuard.trigger instead
 * of running directly. The URL kind navigates MainActivity to a web view. Because kind never
 * changes, one instance takes the same branch on every call.
 */
package app.vertical.radio

import account.ClickHandler as ItemClickHandler
import com.jaltevo.app.main.MainActivity
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.ThematicExplorer
import com.jaltevo.app.vertical.VerticaleRadioFragment

class VerticalRadioCallback(
    private val fragment: VerticaleRadioFragment,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            // Each cast assumes the caller pairs the argument type with kind; a mismatch throws
            // ClassCastException before anything is triggered.
            0 -> this.handleRadio(arg as Radio)
            1 -> {
                // Each item kind passes its own ItemClickHandler code, from 19 for Content up to
                // 22 for SongPlayed, together with the cast argument.
                val itemContentClickHandler = ItemClickHandler(19, fragment, arg as Content)
                fragment.oneClickGuard.trigger(itemContentClickHandler)
            }
            2 -> {
                val itemNewsClickHandler = ItemClickHandler(20, fragment, arg as News)
                fragment.oneClickGuard.trigger(itemNewsClickHandler)
            }
            3 -> {
                val itemThematicExplorerClickHandler = ItemClickHandler(21, fragment, arg as ThematicExplorer)
                fragment.oneClickGuard.trigger(itemThematicExplorerClickHandler)
            }
            4 -> {
                val itemSongPlayedClickHandler = ItemClickHandler(22, fragment, arg as SongPlayed)
                fragment.oneClickGuard.trigger(itemSongPlayedClickHandler)
            }
            5 -> {
                val url = arg as String
                val activity = fragment.activity
                // When the fragment is detached or hosted by another activity, the URL is dropped
                // without navigation.
                if (activity is com.jaltevo.app.main.MainActivity) {
                    activity.navigateToWebViewFragment(url)
                }
            }
            // Kind 6 reaches handleRadio's else branch and builds RadioClickAction mode 1, while
            // kind 0 builds mode 0.
            6 -> this.handleRadio(arg as Radio)
            7 -> {
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 0)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            8 -> {
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 1)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            9 -> {
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 2)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            10 -> {
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 3)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            11 -> {
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 4)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            else -> {
                // Any kind outside 0 to 11, such as 12 or -1, treats the argument as a Deeplink
                // and uses mode 5.
                val presenterAction = PresenterClickAction(fragment, arg as Block.Deeplink, 5)
                fragment.oneClickGuard.trigger(presenterAction)
            }
        }
    }

    /**
     * Mirrors invoke's deeplink kinds for callers already holding a typed Deeplink: kinds 7 to 11
     * give modes 0 to 4 (kind minus 7), and every other kind, 0 to 6 included, gives mode 5.
     */
    fun handleDeeplink(arg: Block.Deeplink) {
        when (kind) {
            7 -> {
                val presenterAction = PresenterClickAction(fragment, arg, 0)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            8 -> {
                val presenterAction = PresenterClickAction(fragment, arg, 1)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            9 -> {
                val presenterAction = PresenterClickAction(fragment, arg, 2)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            10 -> {
                val presenterAction = PresenterClickAction(fragment, arg, 3)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            11 -> {
                val presenterAction = PresenterClickAction(fragment, arg, 4)
                fragment.oneClickGuard.trigger(presenterAction)
            }
            else -> {
                val presenterAction = PresenterClickAction(fragment, arg, 5)
                fragment.oneClickGuard.trigger(presenterAction)
            }
        }
    }

    /**
     * Maps kind 0 to RadioClickAction mode 0 and every other kind to mode 1; invoke calls it only
     * for kinds 0 and 6.
     */
    fun handleRadio(arg: Radio) {
        when (kind) {
            0 -> {
                val radioClickAction = RadioClickAction(fragment, arg, 0)
                fragment.oneClickGuard.trigger(radioClickAction)
            }
            else -> {
                val radioClickAction = RadioClickAction(fragment, arg, 1)
                fragment.oneClickGuard.trigger(radioClickAction)
            }
        }
    }
}
