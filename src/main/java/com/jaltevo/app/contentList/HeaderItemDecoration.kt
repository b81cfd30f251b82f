package com.jaltevo.app.contentList

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class HeaderItemDecoration(parent: RecyclerView, private val adapter: ContentListAdapter) :
    RecyclerView.ItemDecoration() {

    /**
     * If the parent has no adapter yet, no observer is registered. Only full onChanged
     * notifications clear the cache.
     */
    init {
        // 1. Listening for changes on data items, to delete the cached header if it changes
        parent.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                cachedHeader = null
            }
        })

        // 2. Listening for layout changes, to delete the cached header
        parent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            cachedHeader = null
        }

        // 3. Add a touch listener to intercept touches on the header
        parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Intercepting ACTION_DOWN keeps the rows drawn under the sticky header from getting
            // the press. With no cached header the limit is 0.
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                // On press, intercept the touch if it is inside the header
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // Check header
                    return motionEvent.y <= (cachedHeader?.second?.itemView?.bottom ?: 0)
                }
                return false
            }
        })
    }

    /**
     * This is declared after init, but it is only written later by the listeners, so its
     * initializer does not wipe a cached value.
     */
    private var cachedHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Get the first view
        val topView = parent.getChildAt(0) ?: return

        // Get the position
        var topPosition = parent.getChildAdapterPosition(topView)
        if (topPosition == RecyclerView.NO_POSITION) return

        // Get the header view for the position
        val header = getHeaderViewForItem(topPosition, parent) ?: return

        // Get the bottom of the panel
        val headerBottom = header.bottom

        // Check if a view has touched the panel
        var contactPoint = headerBottom
        // This looks for the child whose decorated bounds straddle the header's bottom edge. If no
        // child does, nothing is drawn.
        val childInContact = parent.children.firstOrNull { child ->
            val childBounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, childBounds)
            return@firstOrNull childBounds.bottom > contactPoint && childBounds.top <= contactPoint
        } ?: return

        if (adapter.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // If the view that touches is a header we put the new header
            c.save()
            // This pushes the old header up as the next one arrives. For example, a header of
            // height 40 and a next header with top 30 give a shift of -10.
            c.translate(0F, (childInContact.top - header.height).toFloat())
            header.draw(c)
            c.restore()

        } else {
            // If the view that touches is not a header we just place the header as usual
            c.save()
            c.translate(0F, 0F)
            header.draw(c)
            c.restore()
        }
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {

        if (parent.adapter == null) return null

        // Walk back to the closest header, or to the first item if there is none
        var headerPosition = itemPosition
        // If no header exists above, position 0 is used even when it is not a header.
        while (!adapter.isHeader(headerPosition)) {
            if (--headerPosition < 0) {
                headerPosition = 0
                break
            }
        }

        // Get the type of the header view for the specific position
        val type = parent.adapter?.getItemViewType(headerPosition) ?: return null

        // The cache is keyed by both position and view type, so a changed type rebuilds the view.
        return if (cachedHeader?.first == headerPosition && cachedHeader?.second?.itemViewType == type) {
            // Return the view directly if its cached
            cachedHeader?.second?.itemView

        } else {
            // Create the view in other case and store it as cached.
            val holder = parent.adapter?.createViewHolder(parent, type)
            holder?.let {
                parent.adapter?.onBindViewHolder(holder, headerPosition)
                val currentHeader = holder.itemView

                // Measure fix
                val widthSpecs = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                // The height is unspecified so the header takes its own wanted height. The padding
                // is subtracted by getChildMeasureSpec.
                val heightSpecs = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
                val childWidth = ViewGroup.getChildMeasureSpec(
                    widthSpecs,
                    parent.paddingLeft + parent.paddingRight,
                    currentHeader.layoutParams.width
                )
                val childHeight = ViewGroup.getChildMeasureSpec(
                    heightSpecs,
                    parent.paddingTop + parent.paddingBottom,
                    currentHeader.layoutParams.height
                )

                currentHeader.measure(childWidth, childHeight)
                // The view is never attached to the RecyclerView, so it is laid out at the origin
                // and placed by canvas translation.
                currentHeader.layout(0, 0, currentHeader.measuredWidth, currentHeader.measuredHeight)

                cachedHeader = headerPosition to holder
            }
            holder?.itemView
        }
    }
}
