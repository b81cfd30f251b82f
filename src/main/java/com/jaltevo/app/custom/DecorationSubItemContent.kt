/*
 * Gives RecyclerView items horizontal gaps: the first item (the first two when spanCount is 2)
 * gets spaceStartEnd on its left and spaceBetween on its right, the last one or two get the mirror
 * of that, and every other item gets spaceBetween on both sides.
 */
package com.jaltevo.app.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DecorationSubItemContent(
    private val spaceStartEnd: Int,
    private val spaceBetween: Int,
    private val spanCount: Int = 1
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        when {
            position == 0 || (position == 1 && spanCount == 2) -> {
                outRect.left = spaceStartEnd
                outRect.right = spaceBetween
            }
            // A null adapter counts as one item. A single item matches the first branch, so it
            // gets spaceStartEnd only on its left. For example, with 5 items and spanCount 1,
            // position 0 gets start/between and position 4 gets between/start.
            position == (parent.adapter?.itemCount ?: 1) - 1
                    || position == (parent.adapter?.itemCount ?: 1) - 2 && spanCount == 2 -> {
                outRect.left = spaceBetween
                outRect.right = spaceStartEnd
            }
            else -> {
                outRect.left = spaceBetween
                outRect.right = spaceBetween
            }
        }
    }
}
