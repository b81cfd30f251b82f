/*
 * Keeps QectListFragment.isTransitioning true from the start of any MotionLayout transition until
 * it completes, so the fragment's scroll listeners request no new state mid-animation; progress
 * changes and triggers are ignored.
 */
package com.jaltevo.app.qect

import androidx.constraintlayout.motion.widget.MotionLayout

class QectTransitionListener(
    private val fragment: QectListFragment
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        fragment.isTransitioning = true
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
    }

    override fun onTransitionCompleted(
        motionLayout: MotionLayout?,
        currentId: Int
    ) {
        fragment.isTransitioning = false
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
    }
}
