package com.jaltevo.app.main

import androidx.transition.AutoTransition
import androidx.transition.Transition

import com.jaltevo.app.R
import com.jaltevo.app.extension.invisible
import com.jaltevo.app.extension.visible
import com.jaltevo.app.player.PlayerFragment
import com.sollevel.sdk.WazeNavigationBar

/**
 * Class in charge of hiding or showing the navigation bar according to [showing].
 * [showing] true for the navigation bar to be shown, false to hide it.
 * When the transition ends or is cancelled, it removes itself as a listener of the [autoTransition].
 */
class WazeBarTransitionListener(
    val showing: Boolean,
    val activity: MainActivity,
    val autoTransition: AutoTransition
) : Transition.TransitionListener {
    override fun onTransitionResume(transition: Transition) {
        // do nothing
    }

    override fun onTransitionPause(transition: Transition) {
        // do nothing
    }

    /**
     * Cancel and end both call disableItemAnimator(false) and detach this listener, so one
     * instance serves a single transition run.
     */
    override fun onTransitionCancel(transition: Transition) {
        activity.playerFragment?.disableItemAnimator(false)
        autoTransition.removeListener(this)
    }

    /**
     * The bar is shown at start and hidden only at end, so it stays visible while it expands or
     * collapses.
     */
    override fun onTransitionStart(transition: Transition) {
        if (showing) {
            val wazeNavBar = activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar)
            wazeNavBar.visible()
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        if (!showing) {
            val wazeNavBar = activity.findViewById<WazeNavigationBar>(R.id.wazeNavBar)
            wazeNavBar.invisible()
        }
        activity.playerFragment?.disableItemAnimator(false)
        autoTransition.removeListener(this)
    }

}
