/*
 * Tracks replay playback state with the same transition rules as the live case, but stamps each
 * STATE hit with the player position. Accepted events are sent through the SessionManager and then
 * forwarded to the PollingBehavior, which starts polling on PLAY and stops it on STOP.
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

class ReplayBehavior(
    private val sessionManager: SessionManager,
    private val userInfoProvider: UserInfoProvider,
    private val pollingBehavior: PollingBehavior
) : Behavior {

    private var state: EventState = EventState.STOP

    override fun disable() {
        Log.i("REPLAY_BEHAV", "REPLAY DISABLE")
        notifyEvent(EventState.STOP)
        pollingBehavior.disable()
    }

    override fun notifyEvent(eventState: EventState) {
        Log.i("REPLAY_BEHAV", "REPLAY notifyEvent(event)")
        // Falls back to position 0 when no position callback is set.
        val position = userInfoProvider.positionCallback?.invoke() ?: 0
        notifyEvent(eventState, position)
    }

    override fun snooze() {
        Log.i("REPLAY_BEHAV", "REPLAY SNOOZE")
        pollingBehavior.snooze()
    }

    override fun wakeup() {
        Log.i("REPLAY_BEHAV", "REPLAY WAKE UP")
        pollingBehavior.wakeup()
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        Log.i("REPLAY_BEHAV", "old state : $state, current state : $eventState")

        // From STOP only PLAY is accepted, and a repeat of the current state is dropped; both
        // rejections return before the state changes or any hit is sent.
        if (state == EventState.STOP && eventState != EventState.PLAY) {
            print("can only have a stop after a play")
            return
        }
        if (state == eventState) {
            print("cannot have twice $eventState")
            return
        }

        state = eventState

        val streamingEvent = StreamingEvent(
            position = position,
            offset = userInfoProvider.offsetCallback?.invoke(),
            eventState = eventState,
            eventType = EventType.STATE
        )

        sessionManager.send(streamingEvent)

        pollingBehavior.notifyEvent(eventState)
    }

    /**
     * Stopping leaves state and polling as they are, whereas disable sends STOP and turns polling
     * off.
     */
    override fun stop() {
        // No-op for replay
    }

    companion object
}
