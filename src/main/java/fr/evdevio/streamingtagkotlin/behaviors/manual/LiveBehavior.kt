/*
 * Tracks live playback state and sends one STATE hit per accepted transition. It then passes the
 * new state to the PollingBehavior, so polling starts on PLAY and stops on STOP. Snooze and wakeup
 * only touch polling, while stop and disable go through notifyEvent with STOP.
 */
package fr.evdevio.streamingtagkotlin.behaviors.manual

import android.util.Log
import fr.evdevio.streamingtagkotlin.behaviors.Behavior
import fr.evdevio.streamingtagkotlin.behaviors.PollingBehavior
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager

class LiveBehavior(
    private val sessionManager: SessionManager,
    private val userInfoProvider: UserInfoProvider,
    private val pollingBehavior: PollingBehavior
) : Behavior {

    /**
     * Starts at STOP, so the first event accepted is PLAY.
     */
    private var state: EventState = EventState.STOP

    override fun disable() {
        Log.i("LIVE_BEHAV", "LIVE DISABLE")
        // The guards ignore this when the state is already STOP, so no repeated STOP hit is sent.
        notifyEvent(EventState.STOP)
        pollingBehavior.disable()
    }

    override fun notifyEvent(eventState: EventState) {
        Log.i("LIVE_BEHAV", "LIVE notifyEvent(event)")
        notifyEvent(eventState, 0)
    }

    override fun snooze() {
        Log.i("LIVE_BEHAV", "LIVE SNOOZE")
        pollingBehavior.snooze()
    }

    override fun stop() {
        Log.i("LIVE_BEHAV", "LIVE STOP")
        notifyEvent(EventState.STOP)
    }

    override fun wakeup() {
        Log.i("LIVE_BEHAV", "LIVE WAKE UP")
        pollingBehavior.wakeup()
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        Log.i("LIVE_BEHAV", "old state :$state, current state : $eventState")

        // Example from STOP: PAUSE is dropped, PLAY is sent, a second PLAY is dropped, then PAUSE
        // is sent while polling keeps running.
        if (state == EventState.STOP && eventState != EventState.PLAY) {
            Log.i("LIVE_BEHAV", "can only have a stop after a play")
            return
        }
        if (state == eventState) {
            Log.i("LIVE_BEHAV", "cannot have twice $eventState")
            return
        }

        state = eventState

        val streamingEvent = StreamingEvent(
            position = position,
            offset = userInfoProvider.offsetCallback?.invoke(),
            eventState = state,
            eventType = EventType.STATE
        )

        sessionManager.send(streamingEvent)

        pollingBehavior.notifyEvent(eventState)
    }

    companion object
}
