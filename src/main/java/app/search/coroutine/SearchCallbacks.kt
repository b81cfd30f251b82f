package app.search.coroutine

import com.jaltevo.app.mobile.Content
import com.jaltevo.app.search.SearchFragment
import com.jaltevo.app.vertical.SubItemCarouselItemAdapter

/**
 * Search result callbacks forwarded to the fragment's presenter:
 * mode 0 opens a content, mode 1 follows a content, any other mode opens a replay.
 */
class SearchCallbacks(val fragment: SearchFragment, val mode: Int) :
    Function2<Any?, Any?, Unit> {

    /**
     * Each mode expects its own argument types, and a mismatch throws ClassCastException. Mode 1
     * takes any Number as the position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Unit = when (mode) {
        0 -> fragment.presenter.onClickContent(p1 as Content, p2 as List<Nothing>)
        1 -> fragment.presenter.onClickFollowContent(
            p1 as SubItemCarouselItemAdapter.SubContentViewItem, (p2 as Number).toInt()
        )
        else -> fragment.presenter.onClickAlgoliaReplay(p1 as String, p2 as Content?)
    }
}
