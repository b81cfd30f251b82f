package com.jaltevo.app.qect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.custom.EndlessRecyclerViewScrollListener
import com.jaltevo.app.extension.logd

// Asks the presenter for more items when the end of the list is reached
class QectLoadMoreScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: QectListFragment
) : EndlessRecyclerViewScrollListener(layoutManager) {

    /**
     * Tells the presenter whether the adapter is already loading. The value is false when the view
     * or the adapter is missing.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        logd("--QectList--", "On Load More Triggered")
        fragment.presenter.onLoadMoreQect(
            (view?.adapter as? QectListAdapter)?.isLoading() ?: false
        )
    }
}
