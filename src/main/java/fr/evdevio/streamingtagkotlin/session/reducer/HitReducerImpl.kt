/*
 * Collapses a burst of streaming events into at most one hit: startReducer keeps the first event
 * and arms a one-second timer, callers update lastEvent meanwhile, and on expiry lastEvent goes to
 * every observer only if its state differs from the first. stopReducer then clears both events and
 * the timer for the next window.
 */
package fr.evdevio.streamingtagkotlin.session.reducer

import android.util.Log
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.session.reducer.observer.HitReducerEventObserver
import java.util.Timer
import java.util.TimerTask

internal class HitReducerImpl : HitReducer {
    private var timer: Timer? = null
    override var firstEvent: StreamingEvent? = null
    @set:Synchronized
    override var lastEvent: StreamingEvent? = null

    private val observers = ArrayList<HitReducerEventObserver>()

    override fun addEventObserver(observer: HitReducerEventObserver) {
        observers.add(observer)
    }

    @Synchronized
    override fun startReducer(event: StreamingEvent) {
        // While a window is open, further starts are ignored and firstEvent stays unchanged.
        if (timer != null) return
        firstEvent = event
        val newTimer = Timer()
        timer = newTimer
        newTimer.schedule(object : TimerTask() {
            override fun run() = synchronized(this@HitReducerImpl) {
                // A task whose timer was stopped and replaced while it waited for the lock does
                // nothing.
                if (timer !== newTimer) return@synchronized
                Log.d("HIT_REDUCER", "End of reducer")
                // Example: states A then B sends the B event; A then A, or no lastEvent at all,
                // sends nothing.
                if (lastEvent != null) {
                    if (lastEvent!!.eventState != firstEvent?.eventState) {
                        Log.i(
                            "HIT_REDUCER",
                            "Send reduced hit with state : " + lastEvent?.eventState
                        )
                        for (observer in observers) {
                            observer.onHitReduced(lastEvent!!)
                        }
                    }
                }
                stopReducer()
            }
        }, 1000)
    }

    @Synchronized
    override fun stopReducer() {
        timer?.let {
            it.cancel()
            it.purge()
            timer = null
            firstEvent = null
            lastEvent = null
        }
    }

    override val isStarted: Boolean
        get() = timer != null

    companion object
}
