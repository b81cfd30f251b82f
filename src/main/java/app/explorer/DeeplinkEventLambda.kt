/*
 * Routes explorer item clicks into the fragment's oneClick guard, choosing the route by the fixed
 * action code given at construction. invoke casts its one argument to the type that code expects,
 * so a mismatched argument throws a ClassCastException. Content, news, thematic and song clicks
 * become a ClickHandler with a fixed handler number. Deeplink clicks become a ButtonClickLambda
 * that carries a variant.
 */
package app.explorer

import account.ClickHandler
import com.jaltevo.app.explorer.ExplorerFragment
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.SongPlayed
import com.jaltevo.app.mobile.ThematicExplorer

internal class DeeplinkEventLambda(private val converter: ExplorerFragment, private val action: Int) : (Any?) -> Unit {

    override fun invoke(param1: Any?) =
        when (action) {
            0 -> clickContent(param1 as Content)
            1 -> clickNews(param1 as News)
            2 -> clickThematic(param1 as ThematicExplorer)
            3 -> clickSong(param1 as SongPlayed)
            // Codes 4 to 7 map to variants 0 to 3. Any other code, such as 8 or -1, falls to
            // clickDefaultDeeplink and so to variant 4.
            4 -> clickDeeplink(param1 as Block.Deeplink, 0)
            5 -> clickDeeplink(param1 as Block.Deeplink, 1)
            6 -> clickDeeplink(param1 as Block.Deeplink, 2)
            7 -> clickDeeplink(param1 as Block.Deeplink, 3)
            else -> clickDefaultDeeplink(param1 as Block.Deeplink)
        }

    private fun clickSong(song: SongPlayed) =
        converter.oneClick.trigger(ClickHandler(10, converter, song))

    private fun clickThematic(it: ThematicExplorer) =
        converter.oneClick.trigger(ClickHandler(9, converter, it))

    private fun clickContent(content: Content) =
        converter.oneClick.trigger(ClickHandler(7, converter, content))

    private fun clickNews(news: News) =
        converter.oneClick.trigger(ClickHandler(8, converter, news))

    private fun clickDefaultDeeplink(deeplink: Block.Deeplink) =
        clickDeeplink(deeplink, 4)

    // Each deeplink block source uses its own action variant
    private fun clickDeeplink(deeplink: Block.Deeplink, variant: Int) =
        converter.oneClick.trigger(ButtonClickLambda(converter, deeplink, variant))
}
