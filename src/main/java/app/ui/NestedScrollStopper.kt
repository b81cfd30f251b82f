/*
 * Stops a single-axis RecyclerView from starting a drag when the gesture moved more across its
 * axis than along it. It must be registered both as an item touch listener, which records the
 * pointer's start and its displacement, and as a scroll listener, which checks that displacement
 * when the state turns from idle to dragging. Intercept always returns false, so touch events pass
 * through unchanged.
 */
package app.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import kotlin.math.abs

internal class NestedScrollStopper: RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var mScrollState = SCROLL_STATE_IDLE
    private var mScrollPointerId = -1
    private var mInitialTouchX = 0
    private var mInitialTouchY = 0
    // distance moved since the initial touch
    private var mDx = 0
    private var mDy = 0

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    @Suppress("MemberVisibilityCanBePrivate")
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.actionMasked
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                mScrollPointerId = e.getPointerId(actionIndex)
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel, e.g. 12.6 becomes 13.
                mInitialTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                mInitialTouchY = (e.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_DOWN -> {
                mScrollPointerId = e.getPointerId(0)
                mInitialTouchX = (e.x + 0.5f).toInt()
                mInitialTouchY = (e.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(mScrollPointerId)
                // Once dragging, the displacement is no longer updated, so the drag-start check
                // sees the values from before the drag.
                if (index < 0 || mScrollState == SCROLL_STATE_DRAGGING) {
                    return false
                }
                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                mDx = x - mInitialTouchX
                mDy = y - mInitialTouchY
            }
        }
        return false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = mScrollState
        mScrollState = newState
        if (oldState == SCROLL_STATE_IDLE && newState == SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager == null) {
                return
            }
            val horizontalScroll = layoutManager.canScrollHorizontally()
            val verticalScroll = layoutManager.canScrollVertically()
            // Lists that scroll both ways, or neither way, are left alone.
            if (horizontalScroll != verticalScroll) {
                // Example: a horizontal list with mDx 4 and mDy 30 is stopped, while mDx 30 and
                // mDy 4 lets it keep scrolling.
                if (horizontalScroll && abs(mDy) > abs(mDx) || verticalScroll && abs(mDx) > abs(mDy)) {
                    recyclerView.stopScroll()
                    return
                }
            }
        }
    }
}
