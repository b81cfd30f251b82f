package com.jaltevo.app.qect

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import kotlinx.android.synthetic.main.fragment_qect_list.view.*

// This is the logic used to coordinate the visibility of the programs bar
// and the parent Motion layout
class QectMotionScrollListener(
    private val fragment: QectListFragment
) : RecyclerView.OnScrollListener() {

    // With dy > 0 the list scrolls down and the layout moves to `end`; with dy < 0 it returns to
    // `start`. No new transition starts while one is running or when the layout is already in the
    // target state.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled(0, 0) after a layout pass; this guard ignores that
        // call.
        if (dy != 0) {
            // Downscroll
            if (dy > 0) {
                // Hide
                if (!fragment.isTransitioning && fragment.requireView().rootFragmentQectList.currentState != R.id.end) {
                    fragment.requireView().rootFragmentQectList.transitionToState(R.id.end)
                }
            } else if (!fragment.isTransitioning && fragment.requireView().rootFragmentQectList.currentState != R.id.start) {
                fragment.requireView().rootFragmentQectList.transitionToState(R.id.start)
            }
        }
    }
}
