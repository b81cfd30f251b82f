/*
 * Runs the subclass's probe() once a second on a java.util.Timer thread, with the first run one
 * second after startProbe. stopProbe cancels the timer and clears the field, so either call can be
 * repeated.
 */
package fr.evdevio.streamingtagkotlin.behaviors.probe

import android.util.Log
import fr.evdevio.streamingtagkotlin.behaviors.Behavior
import java.util.Timer
import java.util.TimerTask

abstract class GenericProbeBehavior : Behavior {

    private var probeTimer: Timer? = null

    fun startProbe() {
        // Cancels any earlier timer first so repeated starts do not stack a second probe loop.
        if (probeTimer != null) {
            stopProbe()
        }
        probeTimer = Timer()
        probeTimer!!.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    Log.d("GENERIC_PROBE_BEHAV", "Exec probe function")
                    probe()
                }
            },
            1000,
            1000
        )
    }

    fun stopProbe() {
        val timer = probeTimer ?: return
        timer.cancel()
        timer.purge()
        probeTimer = null
    }

    abstract fun probe()
}
