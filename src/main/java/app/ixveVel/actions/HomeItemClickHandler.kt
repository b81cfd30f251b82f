/*
 * Maps each kind to one typed action on a single argument. Radio kinds go through dispatchRadio,
 * and deeplink kinds go through dispatchDeeplink. The content, news, thematic explorer and song
 * kinds wrap the argument in a ClickHandler. Every resulting action is passed to the fragment's
 * clickGuard instead of being run directly. Arguments are cast without checks, so the argument
 * type must match the kind.
 */
package app.ixveVel.actions

import account.ClickHandler
import com.jaltevo.app.ixveVel.VerticaleHomeFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.ThematicExplorer

// One class serves several single-argument click callbacks of the home fragment, selected by kind
class HomeItemClickHandler(
    private val fragment: VerticaleHomeFragment,
    private val kind: Int
) : (Any) -> Any {

    /**
     * Kinds 0 and 5 are radios, kinds 1 to 4 become ClickHandler codes 11 to 14, and everything
     * else is a deeplink.
     */
    override fun invoke(arg: Any) {
        when (kind) {

            0 -> {
                // dispatchRadio turns kind 0 into RadioClickAction kind 0 and kind 5 into kind 1.
                dispatchRadio(arg as Radio)
            }

            1 -> {
                val f = fragment
                val content = arg as Content
                // For kinds 1 to 4 the ClickHandler code is the kind plus 10, so kind 1 gives 11
                // and kind 4 gives 14.
                f.clickGuard.trigger(ClickHandler(11, f, content))
            }

            2 -> {
                val f = fragment
                val news = arg as News
                f.clickGuard.trigger(ClickHandler(12, f, news))
            }

            3 -> {
                val f = fragment
                val thematicExplorer = arg as ThematicExplorer
                f.clickGuard.trigger(ClickHandler(13, f, thematicExplorer))
            }

            4 -> {
                val f = fragment
                val songPlayed = arg as SongPlayed
                f.clickGuard.trigger(ClickHandler(14, f, songPlayed))
            }

            5 -> {
                dispatchRadio(arg as Radio)
            }

            6, 7, 8, 9, 10 -> {
                dispatchDeeplink(arg as Block.Deeplink)
            }

            else -> {
                // Kinds below 0 or above 10 reach dispatchDeeplink too, and it maps them to
                // VerticaleHomeClickAction kind 5.
                dispatchDeeplink(arg as Block.Deeplink)
            }
        }
    }

    /**
     * Only kind 0 leads to listening. Any other kind, including ones that never reach here through
     * invoke, leads to watching live.
     */
    fun dispatchRadio(radio: Radio) {
        when (kind) {
            0 -> {
                val f = fragment
                f.clickGuard.trigger(
                    RadioClickAction(f, radio, 0)
                )
            }

            else -> {
                val f = fragment
                f.clickGuard.trigger(
                    RadioClickAction(f, radio, 1)
                )
            }
        }
    }

    /**
     * Kinds 6 to 10 map to VerticaleHomeClickAction kinds 0 to 4, which is the kind minus 6, so
     * kind 8 gives 2. Any other kind gives 5.
     */
    fun dispatchDeeplink(link: Block.Deeplink) {
        when (kind) {
            6 -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 0)
                )
            }

            7 -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 1)
                )
            }

            8 -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 2)
                )
            }

            9 -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 3)
                )
            }

            10 -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 4)
                )
            }

            else -> {
                val f = fragment
                f.clickGuard.trigger(
                    VerticaleHomeClickAction(f, link, 5)
                )
            }
        }
    }
}
