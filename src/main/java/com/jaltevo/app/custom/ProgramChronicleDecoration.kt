/*
 * Adds grid spacing: verticalSpace above and below each item, and horizontalSpace on one or both
 * sides depending on which group of spanCount positions the item falls in. It acts only with a
 * GridLayoutManager, grid layout params and an adapter; otherwise the offsets are left as given.
 */
package com.jaltevo.app.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProgramChronicleDecoration(
    private val verticalSpace: Int,
    private val horizontalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val params = view.layoutParams
        val layoutManager = parent.layoutManager
        val adapter = parent.adapter
        if (params is GridLayoutManager.LayoutParams
            && layoutManager is GridLayoutManager
            && adapter != null
        ) {
            val spanCount = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            outRect.top = verticalSpace
            outRect.bottom = verticalSpace

            if (position == 0) {
                // First item: spacing only on the right
                outRect.right = horizontalSpace
            } else {
                // First row?
                val row: Int = position / spanCount
                // position / spanCount groups consecutive positions in lines of spanCount,
                // ignoring span sizes. For example, with spanCount 3 and 8 items, positions 0-2
                // get right only; lastRow is 7/3 = 2, so positions 6-7 get left only; positions
                // 3-5 get both.
                if (row == 0) {
                    outRect.right = horizontalSpace
                } else {
                    // Last row?
                    val lastRow = (adapter.itemCount - 1) / spanCount
                    if(row == lastRow){
                        outRect.left = horizontalSpace
                    } else {
                        outRect.left = horizontalSpace
                        outRect.right = horizontalSpace
                    }
                }

            }
        }

    }
}
