/*
 * Runs the initial query through the presenter's repository and updates its view: if every index
 * reports zero items it shows no data; otherwise it converts the results and sets the first list
 * once, then replaces the search afterwards.
 */
package app.search.coroutine

import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.search.SearchPresenter
import com.jaltevo.app.search.SearchViewItemConverter

suspend fun loadInitialSearch(presenter: SearchPresenter, query: String, radio: Radio, converter: SearchViewItemConverter) {
    val algoliaList = presenter.algoliaRepository!!.fetchInitialQuery(query, radio)
    val isAllIndexEmpty = algoliaList.none { it.numberMaxItem > 0 }
    if (!isAllIndexEmpty) {
        val viewItems = converter.toSearchViewItemList(algoliaList, false, radio)
        if (presenter.isFirstRun) {
            presenter.isFirstRun = false
            presenter.view?.setFirstInitialListSearch(viewItems, radio)
        } else presenter.view?.setNewSearch(viewItems)
    } else presenter.view?.setNoDataFound()
    // Hides the loading indicator after either outcome.
    presenter.view?.isLoadingSearchVisible(false)
}
