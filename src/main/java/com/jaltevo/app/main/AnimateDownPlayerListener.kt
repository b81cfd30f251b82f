/*
 * Makes the sticky player invisible when the animator it listens to ends. Its start, repeat and
 * cancel callbacks are empty, so the player keeps its visibility for the whole run.
 */
package com.jaltevo.app.main

import android.animation.Animator

import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.extension.invisible

class AnimateDownPlayerListener(val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * The view is looked up by id on each call rather than held by the listener.
     */
    override fun onAnimationEnd(animation: Animator) {
        val playerView = activity.findViewById<StickyPlayerView>(R.id.stickyPlayer)
        playerView.invisible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
