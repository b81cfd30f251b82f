/*
 * Runs a given action only when more than minimumInterval ms have passed since the previous
 * trigger call, counting ignored calls too; the action's return value is dropped.
 */
package com.jaltevo.app.custom

import android.os.Handler
import android.os.SystemClock

class OneClickParametrizable(val minimumInterval: Long = 600) {

	private var lastTriggerTime: Long = 0
	private var actionInProgress: Boolean = false

	fun trigger(action: () -> Any?) {
		val currentTime = SystemClock.uptimeMillis()
		val timeDifference = currentTime - lastTriggerTime
		lastTriggerTime = currentTime

		// A gap exactly equal to minimumInterval is also ignored, and each ignored call restarts
		// the interval.
		if (timeDifference <= minimumInterval) return // Ignore too quick triggers

		if (!actionInProgress) {
			actionInProgress = true
			Handler().postDelayed({
				actionInProgress = false
			}, minimumInterval)
			action()
		}
	}

	companion object
}
