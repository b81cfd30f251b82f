package com.jaltevo.app.vertical

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

abstract class AstroGenericViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Get the view on which the internal padding have to be set
     *
     * @return Bottom [View]
     */
    abstract fun getBottomLastView(): View?

    /**
     * Set internal padding to the last view in the recycler view
     *
     * @param dimensInPx Bottom padding in pixel
     */
    fun setInternalBottomPadding(dimensInPx: Int) {
        // Does nothing when the subclass has no bottom view.
        getBottomLastView()?.apply {
            // The view's parent must be a ConstraintLayout, or the cast throws. The value is
            // applied as a bottom margin.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = dimensInPx
            }
        }
    }
}
