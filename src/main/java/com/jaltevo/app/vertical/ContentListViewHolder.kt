/*
 * Binds one row of a vertical screen to a horizontal RecyclerView and puts a new
 * SubItemCarouselItemAdapter on it at each bind. The row type and the list size choose the layout:
 * a ContentVerticalList row with more than five items gets a two-row horizontal grid, and every
 * other row gets a single horizontal line. When a ViewPager2 is passed in, a touch listener turns
 * the pager's swipe input on or off, so a horizontal drag scrolls the row until the row reaches an
 * edge. The follow and playback methods pass updates on to the adapter set by the latest bind.
 */
package com.jaltevo.app.vertical

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jaltevo.app.R
import com.jaltevo.app.extension.dimensInPx
import com.jaltevo.app.custom.DecorationSubItemContent
import com.jaltevo.app.mobile.Content
import com.jaltevo.app.mobile.People
import com.jaltevo.app.mobile.Radio
import com.jaltevo.app.mobile.SubscriptionContent

class ContentListViewHolder (
    view: View,
    private val viewPager2: ViewPager2? = null,
    private val hasLoadMoreFeature: Boolean = false,
    private val listenerFollowContent: (SubItemCarouselItemAdapter.SubContentViewItem, Int) -> Unit,
    private val type: VerticaleBlockAdapter.ViewType = VerticaleBlockAdapter.ViewType.ContentList
) : RecyclerView.ViewHolder(view) {

    /**
     * This is created on the first bind only and reused by later binds, so the grid-or-line choice
     * follows the list size seen the first time.
     */
    var layoutManager: RecyclerView.LayoutManager? = null

    val recyclerViewHorizontal: RecyclerView = itemView.findViewById(R.id.recyclerViewHorizontal)

    fun bind(
        backgroundColor: Int,
        contentList: List<SubItemCarouselItemAdapter.SubViewItem>,
        indexInList: Int,
        heightItemCell: Int?,
        listenerContent: (Content, List<People>) -> Unit,
        listenerPlayRadio: ((Radio) -> Unit)? = null,
        listenerPlayContent: ((Content) -> Unit)? = null
    ) {
        // The guard stops repeated binds of a recycled holder from adding one more decoration each
        // time; its span count also comes from the first list bound.
        if (recyclerViewHorizontal.itemDecorationCount == 0) {
            recyclerViewHorizontal.addItemDecoration(
                DecorationSubItemContent(
                    itemView.context.dimensInPx(R.dimen.decorationContentStartEnd),
                    itemView.context.dimensInPx(R.dimen.decorationContentBetween),
                    if (type == VerticaleBlockAdapter.ViewType.ContentVerticalList && contentList.size > 5) {
                        2
                    } else {
                        1
                    }
                )
            )
        }

        // Removing the listener before adding it leaves exactly one registration, however many
        // times the holder is rebound.
        viewPager2?.let { viewPager ->
            recyclerViewHorizontal.removeOnItemTouchListener(touchItemListener)
            recyclerViewHorizontal.addOnItemTouchListener(touchItemListener)
        }

        if (layoutManager == null) {
            layoutManager = when (type) {
                VerticaleBlockAdapter.ViewType.ContentVerticalList -> {
                    if (contentList.size > 5) {
                        GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
                    } else {
                        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    }
                }
                else -> {
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                }
            }
        }

        recyclerViewHorizontal.layoutManager = layoutManager

        // Each bind installs a new adapter that holds its own mutable copy of the list.
        recyclerViewHorizontal.adapter = SubItemCarouselItemAdapter(
            contentList = contentList.toMutableList(),
            hasLoadMoreFeature = hasLoadMoreFeature,
            indexInSuperList = indexInList,
            listenerPlayRadio = listenerPlayRadio,
            listenerContent = listenerContent,
            listenerFollowContent = listenerFollowContent,
            listenerPlayContent = listenerPlayContent,
            heightItemCell = heightItemCell,
            baseViewType = when (type) {
                VerticaleBlockAdapter.ViewType.ContentVerticalList -> SubItemCarouselItemAdapter.ViewType.ContentVertical
                else -> SubItemCarouselItemAdapter.ViewType.Content
            }
        )
        itemView.setBackgroundColor(backgroundColor)
    }

    // Lets the parent ViewPager2 take the swipe only once the horizontal list is scrolled to its edge
    private val touchItemListener = object : RecyclerView.OnItemTouchListener {

        // This is set only on ACTION_DOWN, so each move is compared with where the gesture began,
        // not with the previous move.
        var lastX: Int = 0

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    // A value of 1 means the finger is left of its start point and is dragging
                    // towards the end of the list; 0 covers moving right or not moving.
                    val direction = if (e.x < lastX) 1 else 0

                    // GridLayoutManager is a subclass of LinearLayoutManager, so the casts below
                    // hold for either layout that bind sets.
                    viewPager2?.let { viewPager ->
                        val isLastPositionHorizontalList =
                            direction != 0 && recyclerViewHorizontal.adapter?.let { adapter ->
                                val count = adapter.itemCount
                                (recyclerViewHorizontal.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == count - 1
                            } ?: false

                        // Example with 10 items: dragging left while position 9 is fully visible
                        // hands the swipe to the pager. Dragging left before that keeps the swipe
                        // in the list. Dragging right enables the pager only when position 0 is
                        // fully visible.
                        val shoulldUserInput = when {
                            isLastPositionHorizontalList -> {
                                true
                            }
                            direction != 0 -> {
                                false
                            }
                            else -> {
                                (recyclerViewHorizontal.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
                            }
                        }
                        viewPager.isUserInputEnabled = shoulldUserInput
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    lastX = e.x.toInt()
                }
                MotionEvent.ACTION_UP -> {
                    lastX = 0
                    // Ending the gesture turns the pager back on, so a block set during a move
                    // does not last beyond the touch.
                    viewPager2?.isUserInputEnabled = true
                }
            }
            // Returning false leaves every event unconsumed; the listener only watches the gesture
            // and adjusts the pager.
            return false
        }
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    enum class Type {

    }

    /**
     * These methods act on the adapter from the latest bind; before any bind the as? cast gives
     * null and nothing happens.
     */
    fun setIsFollowedResume(contentSubscribedList: List<SubscriptionContent>) {
        (recyclerViewHorizontal.adapter as? SubItemCarouselItemAdapter)?.setIsFollowedResume(contentSubscribedList)
    }

    fun setIsFollowedDisconnect() {
        (recyclerViewHorizontal.adapter as? SubItemCarouselItemAdapter)?.setIsFollowedDisconnect()
    }

    fun setState(mediaPlaying: MediaMetadataCompat?, state: PlaybackStateCompat?) {
        (recyclerViewHorizontal.adapter as? SubItemCarouselItemAdapter)?.setState(mediaPlaying, state)
    }
}
