package com.jaltevo.app.qect

import androidx.recyclerview.widget.RecyclerView
import com.jaltevo.app.R
import kotlinx.android.synthetic.main.fragment_qect_list.view.*

// This is the logic used to coordinate the visibility of the programs bar
// and the parent Motion layout
class QectListScrollListener(
    private val fragment: QectListFragment
) : RecyclerView.OnScrollListener() {

    // This is the same rule as QectMotionScrollListener. It only acts until the Data state clears
    // the list's scroll listeners.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Skips the (0, 0) call that follows a layout pass, so layout alone never toggles the bar.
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
