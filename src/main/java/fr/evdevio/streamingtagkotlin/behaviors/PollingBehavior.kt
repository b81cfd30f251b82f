/*
 * Sends POLLING hits while playback is active, using java.util.Timer tasks that start on PLAY and
 * are cancelled on STOP, snooze, disable or stop. State-tracking behaviors forward each accepted
 * state change here through notifyEvent(eventState), which records the state that later polling
 * hits carry and starts or stops the timers. wakeup restarts polling only when the last recorded
 * state is not STOP and no timers are active.
 */
package fr.evdevio.streamingtagkotlin.behaviors

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager
import java.util.Timer
import java.util.TimerTask

class PollingBehavior(
    private val sessionManager: SessionManager,
    private val userInfoProvider: UserInfoProvider
) : Behavior {

    /**
     * This is the last state passed to notifyEvent, and timer tasks read it when building each
     * hit, so a PAUSE keeps polling running but reports PAUSE.
     */
    private var state: EventState = EventState.STOP
    /**
     * The list is empty exactly when polling is off; notifyEvent and wakeup test this so they
     * never start a second set of timers.
     */
    private val timers: MutableList<Timer> = mutableListOf()

    private fun scheduleTimer(delay: Long, periodic: Boolean): Timer {
        val task = object : TimerTask() {
            override fun run() {
                sendHitPolling()
            }
        }

        val timer = Timer()
        if (periodic) {
            timer.scheduleAtFixedRate(task, delay, delay)
        } else {
            timer.schedule(task, delay)
        }
        return timer
    }

    private fun startPolling() {
        Log.d("POLLING_BEHAV", "Start polling")
        // Each call uses its own Timer, giving hits at 10 s, 20 s and 40 s after PLAY, then at 60
        // s, 120 s, 180 s and so on from the periodic timer.
        timers.add(scheduleTimer(10000, false))
        timers.add(scheduleTimer(20000, false))
        timers.add(scheduleTimer(40000, false))
        timers.add(scheduleTimer(60000, true))
    }

    private fun stopPolling() {
        Log.d("POLLING_BEHAV", "Stop polling")
        // A cancelled Timer cannot be scheduled again, so the list is cleared and startPolling
        // later builds new ones.
        timers.forEach { timer ->
            timer.cancel()
            timer.purge()
        }
        timers.clear()
    }

    override fun disable() {
        Log.i("POLLING_BEHAV", "POLLING DISABLE")
        stopPolling()
    }

    override fun notifyEvent(eventState: EventState) {
        state = eventState

        if (eventState == EventState.PLAY && timers.isEmpty()) {
            Log.i("POLLING_BEHAV", "POLLING notifyEvent case 1")
            startPolling()
        }

        if (eventState == EventState.STOP && timers.isNotEmpty()) {
            Log.i("POLLING_BEHAV", "POLLING notifyEvent case 2")
            stopPolling()
        }
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        // Not supported in polling case
        Log.w("POLLING_BEHAV", "notifyEvent(eventState: EventState, position: Int) not supported in the case of polling")
    }

    fun sendHitPolling() {
        Log.d("POLLING_BEHAV", "SEND POLLING HIT")

        // With no network the hit is dropped, not queued; the timers keep running and the next
        // tick tries again.
        if (!sessionManager.environmentDataProvider.isNetworkAvailable()) {
            return
        }

        // Live and time-shifted streams report position 0; only replay asks the position callback,
        // and it falls back to 0 when that callback is null.
        val streamingEvent = if (StreamingType.LIVE == userInfoProvider.streamingType ||
            StreamingType.LIVE_TIMESHIFTING == userInfoProvider.streamingType) {
            val offsetValue = userInfoProvider.offsetCallback?.invoke()

            StreamingEvent(
                position = 0,
                offset = offsetValue,
                eventState = state,
                eventType = EventType.POLLING
            )
        } else {
            val position = userInfoProvider.positionCallback?.invoke() ?: 0
            val offsetValue = userInfoProvider.offsetCallback?.invoke()

            StreamingEvent(
                position = position,
                offset = offsetValue,
                eventState = state,
                eventType = EventType.POLLING
            )
        }

        sessionManager.send(streamingEvent)
    }

    override fun snooze() {
        Log.i("POLLING_BEHAV", "POLLING SNOOZE")
        stopPolling()
    }

    override fun stop() {
        Log.i("POLLING_BEHAV", "POLLING STOP")
        stopPolling()
    }

    override fun wakeup() {
        if (state != EventState.STOP && timers.isEmpty()) {
            Log.i("POLLING_BEHAV", "POLLING WAKEUP")
            startPolling()
        }
    }

    companion object
}
