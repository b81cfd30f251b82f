/*
 * Click listener that passes its bound news item to the callback.
 */
package app.news.ui

import android.view.View
import com.jaltevo.app.mobile.News

internal class NewsClickDispatcher(
    private val onClickNewsListener: (news: News) -> Unit,
    private val news: News,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every type, 0 to 2 and any other value, calls the callback the same way with the same
        // news item, so type does not change the outcome.
        when (type) {
            // grand.
            0 -> onClickNewsListener(news)

            // moyen.
            1 -> onClickNewsListener(news)

            // petit.
            2 -> onClickNewsListener(news)

            // article.
            else -> onClickNewsListener(news)
        }
    }
}
