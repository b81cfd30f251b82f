/*
 * Attaches touch and scroll helpers to a RecyclerView and tells whether its linear list extends
 * past the last fully visible item.
 */
package com.jaltevo.app.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.HorizontalScrollInterceptor
import app.ui.NestedScrollStopper

fun RecyclerView.addNestedScrollHelper() = addOnItemTouchListener(HorizontalScrollInterceptor(this))

fun RecyclerView.enforceSingleScrollDirection() {
    NestedScrollStopper().run {
        addOnItemTouchListener(this)
        addOnScrollListener(this)
    }
}

fun RecyclerView.isRecyclerScrollable(): Boolean {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return false
    val adapter = adapter ?: return false

    // An empty adapter yields -1 < -1, so false; with 10 items and index 9 fully visible, the
    // result is also false.
    val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
    val itemCount = adapter.itemCount
    return lastVisible < itemCount - 1
}
