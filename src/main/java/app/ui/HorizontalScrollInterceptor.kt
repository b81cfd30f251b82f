/*
 * Decides whether the parent may intercept touches on a RecyclerView, without ever consuming
 * events itself. A down event blocks the parent at once. Each move then compares its step since
 * the previous move; if the step is mostly horizontal, or directionLocked is set, the parent stays
 * blocked only while the list can still scroll the way the finger travels. Any other action clears
 * the stored position and directionLocked.
 */
package app.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.extension.NestedScrollHelperListener
import kotlin.math.abs

/**
 * Keeps the parent from intercepting touches while the [RecyclerView] can still scroll
 * horizontally in the direction of the gesture.
 */
internal class HorizontalScrollInterceptor(private val recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {
    private var lastX = -1f
    private var lastY = -1f
    var directionLocked = false

    init {
        recyclerView.addOnScrollListener(NestedScrollHelperListener(this))
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // ignore scrolling if we scrolled more vertical than horizontal
                if (lastX == -1f) lastX = event.rawX
                if (lastY == -1f) lastY = event.rawY
                // The deltas cover one event, not the whole gesture; on the first move both are 0,
                // so that move counts as horizontal.
                val deltaX = abs(lastX - event.rawX).toInt()
                val deltaY = abs(lastY - event.rawY).toInt()
                if (directionLocked || deltaX >= deltaY) {
                    // Example: with lastX 100 and rawX 120 the drag is rightward, so the parent
                    // stays blocked only if canScrollHorizontally(-1) holds.
                    if (recyclerView.canScrollHorizontally(-1) && event.rawX >= lastX || recyclerView.canScrollHorizontally(1) && event.rawX <= lastX) {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                lastX = event.rawX
                lastY = event.rawY
            }

            else -> {
                directionLocked = false
                lastX = -1f
                lastY = -1f
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
