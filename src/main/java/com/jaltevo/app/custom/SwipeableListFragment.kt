package com.jaltevo.app.custom

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.main.MainActivity
import kotlin.math.max

/**
 * A list screen over the main screen that the user closes by dragging it down. The drag starts
 * only while the list is scrolled to its top; released past a third of its height it closes,
 * otherwise it springs back.
 */
abstract class SwipeableListFragment : Fragment() {

    abstract var mRecyclerView: RecyclerView
    abstract var mRootView: ViewGroup

    /**
     * MainActivity hands it every touch; null until the view exists.
     */
    var mDetector: GestureDetector? = null

    /** Vertical scroll offset of the list; a subclass resets it when it scrolls the list back to the top. */
    var mRecyclerViewY = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (mRecyclerView.canScrollVertically(-1) && mRootView.translationY == 0f) return false
                mRootView.translationY = max(0f, mRootView.translationY - distanceY)
                return true
            }
        })
    }

    override fun onDestroyView() {
        mDetector = null
        super.onDestroyView()
    }

    /**
     * Called when the finger lifts: closes past a third of the height, else back to the top.
     */
    fun stopsScroll() {
        if (mRootView.translationY > mRootView.height / 3f) {
            closeFragment()
        } else {
            mRootView.animate().translationY(0f).setDuration(200).start()
        }
    }

    /**
     * Slides the screen out, then removes it.
     */
    fun closeFragment() {
        mRootView.animate().translationY(mRootView.height.toFloat()).setDuration(200)
            .withEndAction { (activity as? MainActivity)?.closeSwipeableFragment(this) }
            .start()
    }
}
