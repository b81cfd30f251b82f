package app.contentList.async

import com.jaltevo.app.contentList.ContentContentListViewItem
import com.jaltevo.app.contentList.ContentListFragment
import com.jaltevo.app.mobile.Content

// Mode 0 opens the clicked content; any other mode toggles following the clicked item.
class ContentListClickHandler(private val fragment: ContentListFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val presenter = fragment.presenter
        when (mode) {
            // Mode 0 expects a Content and any other mode a ContentContentListViewItem; a
            // different argument type throws ClassCastException.
            0 -> presenter.onClickContent(p1 as Content)
            else -> presenter.onClickFollowContent(p1 as ContentContentListViewItem)
        }
    }
}
