/*
 * Fetches one page of content results for the radio, picking this radio's or other radios' query
 * by type, and converts the response into an AlgoliaList tagged with that type.
 */
package app.search.coroutine

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.search.AlgoliaList
import com.jaltevo.app.search.AlgoliaRepository
import com.jaltevo.app.search.SearchViewItemContentList

suspend fun radioContentPage(repository: AlgoliaRepository, type: SearchViewItemContentList.TypeRadio, query: String, radio: Radio, page: Int): AlgoliaList? {
    val index = repository.client.getIndex(repository.config.prefix + "contents")
    val q = when (type) {
        SearchViewItemContentList.TypeRadio.OfApplication -> repository.buildQueryForRadioOfAppContent(query, radio)
        SearchViewItemContentList.TypeRadio.Other -> repository.buildQueryForOtherRadioContent(query, radio)
    }.setPage(page)
    // A null search response returns null instead of a list.
    return index.search(q, null)?.let {
        repository.buildAlgoliaList(it, AlgoliaRepository.Table.Content(type))
    }
}
