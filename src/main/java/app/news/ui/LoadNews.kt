package app.news.ui

import androidx.fragment.app.Fragment
import com.jaltevo.app.R
import com.jaltevo.app.extension.color
import com.jaltevo.app.news.NewsWebViewPresenter

/**
 * Opens the article in the view: its web view loads url and the share button takes the news accent
 * colour. Does nothing once the view is detached.
 */
suspend fun loadNews(presenter: NewsWebViewPresenter, url: String) {
    val view = presenter.view ?: return
    val context = (view as? Fragment)?.context ?: return
    view.showWebView(url, context.color(R.color.newsPagerTextSelected))
}
