/*
 * Routes a clicked item from the news screen into a ClickHandler run through the fragment's
 * clickTrigger: type 0 treats the data as a deep-link Block, any other type as a News item.
 */
package app.news.ui

import account.ClickHandler
import com.jaltevo.app.mobile.Block
import com.jaltevo.app.mobile.News
import com.jaltevo.app.news.NewsFragment

internal class NewsFragmentClickHandler(
    private val fragment: NewsFragment,
    private val type: Int
) : (Any) -> Unit {

    override fun invoke(data: Any) {
        when (type) {
            // bloc de type lien profond.
            0 -> {
                fragment.clickTrigger.trigger {
                    // The handler is built and invoked at once; data must be a Block.Deeplink
                    // here, or the cast throws.
                    ClickHandler(
                        15,
                        fragment,
                        data as Block.Deeplink
                    )()
                }
            }

            // actualité cliquée.
            else -> {
                fragment.clickTrigger.trigger { ClickHandler(16, fragment, data as News)() }
            }
        }
    }
}
