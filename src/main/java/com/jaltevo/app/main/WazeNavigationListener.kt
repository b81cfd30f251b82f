/*
 * Routes Waze bar callbacks to the activity's presenter; a close also calls animateWazeBar(false)
 * and returns true.
 */
package com.jaltevo.app.main

import com.sollevel.sdk.WazeNavigationBar

class WazeNavigationListener(private val activity: MainActivity) : WazeNavigationBar.WazeNavigationBarListener {
    override fun onStartSdk() {
        activity.presenter.onStartWazeSdk()
    }

    override fun onCloseNavigationBar(): Boolean {
        activity.presenter.onCloseWazeSdk()
        activity.animateWazeBar(false)
        return true
    }
}
