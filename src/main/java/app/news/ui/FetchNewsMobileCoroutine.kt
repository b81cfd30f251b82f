/*
 * Loads one page of news through NetworkManager, filtered by the optional entry's query, and turns
 * the server items into mobile News objects, or returns null on an Error result.
 */
package app.news.ui

import com.jaltevo.app.mobile.News
import com.jaltevo.app.mobile.NewsEntry
import com.jaltevo.app.network.NetworkManager
import com.jaltevo.app.network.model.NewsServer
import kotlinx.coroutines.CoroutineScope

internal class FetchNewsMobileCoroutine(
    @JvmField
    val page: Int,
    @JvmField
    val entry: NewsEntry?
) : suspend (CoroutineScope) -> List<News>? {

    override suspend fun invoke(scope: CoroutineScope): List<News>? {
        // execute.
        val result = NetworkManager.executeRequest {
            // A null entry sends a null query.
            NetworkManager.switchNetwork.getNews(page, entry?.query)
        }

        // mapNotNull drops items whose toMobile returns null, so the list can be shorter than the
        // response; a result that is neither Success nor Error throws.
        return (
            if (result is NetworkManager.ApiResult.Success) {
                (
                    result.value as Iterable<NewsServer>
                ).mapNotNull { server ->
                    server.toMobile()
                }
            } else {
                if (result is NetworkManager.ApiResult.Error) {
                    null
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        )
    }
}
