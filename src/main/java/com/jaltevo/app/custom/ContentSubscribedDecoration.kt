package com.jaltevo.app.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of the grids of followed programmes: [space] pixels at the outer edges, [space]
 * between two columns (half on each side) and [space] below every cell. A cell that takes the full
 * row gets the outer space on both sides.
 */
class ContentSubscribedDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = params?.spanIndex ?: 0
        val spanSize = params?.spanSize ?: spanCount
        outRect.left = if (spanIndex == 0) space else space / 2
        outRect.right = if (spanIndex + spanSize >= spanCount) space else space / 2
        outRect.bottom = space
    }
}
