package com.jaltevo.app.extension

import androidx.recyclerview.widget.RecyclerView
import app.ui.HorizontalScrollInterceptor

/**
 * Locks the interceptor's direction while the list is dragged, so a drag that started
 * horizontally keeps the touch even when the finger drifts vertically.
 */
internal class NestedScrollHelperListener(private val interceptor: HorizontalScrollInterceptor) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        interceptor.directionLocked = newState == RecyclerView.SCROLL_STATE_DRAGGING
    }
}
