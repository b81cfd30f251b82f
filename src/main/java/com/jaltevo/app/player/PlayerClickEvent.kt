/*
 * Declares the player control callbacks, including seek-bar touch start, progress and stop;
 * PlayerContract.Presenter inherits every one of them.
 */
package com.jaltevo.app.player

interface PlayerClickEvent {

    fun sleepMode()

    fun playPause()

    fun rewindFifteenSeconds()

    fun previous()

    fun next()

    fun fastForwardFifteenSeconds()

    fun progress(progress: Int)

    fun startTrackingTouch()

    fun stopTrackingTouch(progress: Int)

    fun backToStart()

    fun backToLive()

    fun playbackSpeed()

}
