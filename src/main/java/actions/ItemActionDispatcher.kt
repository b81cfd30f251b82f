package actions

import com.jaltevo.app.search.SearchFragment
import com.jaltevo.app.search.SearchViewItemContentList

/**
 * The load-more callback that SearchFragment gives SearchAdapter for its horizontal content lists:
 * the adapter reports whether the list is loading, which list and the page it reached, and the
 * presenter fetches that page. mode is the fragment's callback number; 1 is this one.
 */
class ItemActionDispatcher(val fragment: SearchFragment, val mode: Int) :
    (Boolean, SearchViewItemContentList.TypeRadio, Int) -> Unit {

    override fun invoke(isLoading: Boolean, typeRadio: SearchViewItemContentList.TypeRadio, page: Int) {
        fragment.presenter.onLoadMoreHorizontal(isLoading, typeRadio, page)
    }
}
