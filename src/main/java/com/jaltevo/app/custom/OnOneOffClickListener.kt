/*
 * Filters clicks so that onSingleClick runs only for a click that comes more than 600 ms after the
 * previous click; subclasses put their handling in onSingleClick.
 */
package com.jaltevo.app.custom

import android.os.Handler
import android.os.SystemClock
import android.view.View

abstract class OnOneOffClickListener : View.OnClickListener {

    private var lastClickTime: Long = 0

    private var clickInProgress: Boolean = false

    override fun onClick(v: View?) {
        val currentTime = SystemClock.uptimeMillis()
        val lastTime = currentTime - lastClickTime
        // The time is recorded before the check, so taps 500 ms apart are all ignored after the
        // first, since each one restarts the window.
        lastClickTime = currentTime

        if (lastTime <= 600) // Ignore too quick clicks
            return

        if (!clickInProgress) {
            clickInProgress = true
            // Handler() uses the calling thread's Looper, here the main thread that delivers
            // clicks.
            Handler().postDelayed({
                clickInProgress = false
            }, 600)
            onSingleClick(v)
        }
    }

    abstract fun onSingleClick(v: View?)

    companion object

}
