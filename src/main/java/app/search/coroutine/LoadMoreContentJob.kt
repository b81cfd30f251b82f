/*
 * Fetches the next page of one content type for a query after lastNumId and appends the converted
 * items to the view. A missing repository result or converter ends the view's loading state for
 * that type.
 */
package app.search.coroutine

import com.jaltevo.app.search.SearchPresenter
import com.jaltevo.app.search.SearchViewItemContentList

internal suspend fun SearchPresenter.loadMoreContent(
    query: String,
    typeRadio: SearchViewItemContentList.TypeRadio,
    lastNumId: Int,
) {
    // Without a radio, the job returns without touching the view.
    val relatedRadio = radio ?: return

    val jsonObject = algoliaRepository?.loadMoreContent(query, typeRadio, lastNumId, relatedRadio)
        ?: run {
            view?.stopLoadingMoreContent(typeRadio)
            return
        }

    val dataList = viewItemConverter?.toSearchViewItemList(listOf(jsonObject), true, relatedRadio)
        ?: run {
            view?.stopLoadingMoreContent(typeRadio)
            return
        }

    val firstItem = dataList.firstOrNull() as? SearchViewItemContentList ?: return

    val viewTypeRadio = firstItem.typeRadio

    // The page is dropped when the converter classified it under a type other than the requested
    // one.
    if (viewTypeRadio != typeRadio) return

    val contentList = firstItem.contentList

    view?.addDataLoadingMoreContent(typeRadio, contentList)
}
