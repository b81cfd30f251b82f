/*
 * Pairs a View and a Presenter for the settings screen on top of ParentContract.
 */
package com.jaltevo.app.account.waze

import com.jaltevo.app.ParentContract

interface WazeContract {
    interface View : ParentContract.View
    interface Presenter : ParentContract.Presenter<View>
}
