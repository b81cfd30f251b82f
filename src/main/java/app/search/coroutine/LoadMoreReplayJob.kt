/*
 * Fetches the next page of replays for a query after lastNumId and appends the converted items to
 * the view. A missing repository result or converter ends the loading state instead.
 */
package app.search.coroutine

import com.jaltevo.app.search.SearchPresenter

internal suspend fun SearchPresenter.loadMoreReplay(
    query: String,
    lastNumId: Int,
) {
    // Without a radio, nothing loads and the view is left unchanged.
    val relatedRadio = radio ?: return

    val jsonObject = algoliaRepository?.loadMoreReplay(query, lastNumId, relatedRadio)
        ?: run {
            view?.stopLoadingMoreReplay()
            return
        }

    val dataList = viewItemConverter?.toSearchViewItemList(listOf(jsonObject), true, relatedRadio)
        ?: run {
            view?.stopLoadingMoreReplay()
            return
        }

    view?.addDataLoadingMoreReplay(dataList)
}
