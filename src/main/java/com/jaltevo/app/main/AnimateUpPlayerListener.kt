/*
 * Sets the sticky player visible when the animator it listens to starts, so it shows for the whole
 * run. When the animation ends, it clears the player's showAnimation to null.
 */
package com.jaltevo.app.main

import android.animation.Animator

import com.jaltevo.app.R
import com.jaltevo.app.custom.StickyPlayerView
import com.jaltevo.app.extension.visible

class AnimateUpPlayerListener(val activity: MainActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val playerView = activity.findViewById<StickyPlayerView>(R.id.stickyPlayer)
        // Clearing showAnimation here drops the player's reference to the finished animation and
        // leaves visibility as it was set at start.
        playerView.showAnimation = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        val playerView = activity.findViewById<StickyPlayerView>(R.id.stickyPlayer)
        playerView.visible()
    }

}
