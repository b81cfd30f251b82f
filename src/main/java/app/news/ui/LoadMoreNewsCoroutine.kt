/*
 * Fetches the next page for the presenter's current entry and appends it to the view, or stops
 * infinite loading when nothing usable comes back.
 */
package app.news.ui

import com.jaltevo.app.news.NewsPresenter
import kotlinx.coroutines.CoroutineScope

internal class LoadMoreNewsCoroutine(
    private val presenter: NewsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The page is advanced before the request, so getData receives the new value; from page 1
        // it asks for page 2.
        presenter.page += 1
        presenter.repository
            .getData(presenter.page, presenter.entry).let { newsList ->
                // nouvelles infos.
                if (
                    (
                        newsList != null
                    ) && (
                        newsList.isNotEmpty()
                    )
                ) {
                    presenter.view?.addLatestNews(newsList)

                    // suivi.
                    presenter.dataLayerTracking()
                } else {
                    // A null result and an empty list both end infinite scrolling.
                    presenter.view?.stopInfiniteLoading()
                }
            }
    }
}
