/*
 * Turns a polled player state into play and stop events for a LiveBehavior it creates and owns. On
 * each tick the timer thread reads playerStateCallback and forwards only a change between playing
 * and not playing, so ticks in an unchanged state send nothing. Lifecycle calls stop the timer
 * first, then take the object's lock, the same lock probe holds, before touching playing or the
 * inner behavior.
 */
package fr.evdevio.streamingtagkotlin.behaviors.probe

import android.util.Log
import fr.evdevio.streamingtagkotlin.behaviors.PollingBehavior
import fr.evdevio.streamingtagkotlin.behaviors.manual.LiveBehavior
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager

private const val TAG = "LIVE_PROBE_BEHAV"

internal class LiveProbeBehavior(
    sessionManager: SessionManager,
    private val userInfoProvider: UserInfoProvider,
    pollingBehavior: PollingBehavior
) : GenericProbeBehavior() {

    /**
     * Last state forwarded to liveBehavior; true only after a PLAY was sent.
     */
    private var playing: Boolean = false

    private val liveBehavior: LiveBehavior =
        LiveBehavior(sessionManager, userInfoProvider, pollingBehavior)

    init {
        startProbe()
    }

    override fun disable() {
        stopProbe()
        synchronized(this) {
            playing = false
            liveBehavior.disable()
        }
    }

    override fun notifyEvent(eventState: EventState) {
        Log.i(TAG, "PROBE LIVE notifyEvent(event)")
        // Forwards with position 0, the position every live notification in this class uses.
        notifyEvent(eventState, 0)
    }

    @Synchronized
    override fun probe() {
        // If the value is null we reset it to 'stop'
        val state = userInfoProvider.playerStateCallback?.invoke() ?: EventState.STOP

        // Any non-PLAY state from the callback, PAUSE included, is forwarded as STOP.
        if (playing && state != EventState.PLAY) {
            playing = false
            liveBehavior.notifyEvent(EventState.STOP, 0)
        } else if (!playing && state == EventState.PLAY) {
            playing = true
            liveBehavior.notifyEvent(EventState.PLAY, 0)
        }
    }

    override fun snooze() {
        Log.i(TAG, "LIVE PROBE BEHAVIOR SNOOZE")
        stopProbe()
        synchronized(this) {
            liveBehavior.notifyEvent(EventState.PAUSE, 0)
            playing = false
            liveBehavior.snooze()
        }
    }

    override fun stop() {
        stopProbe()
        synchronized(this) { liveBehavior.stop() }
    }

    override fun wakeup() {
        Log.i(TAG, "LIVE PROBE BEHAVIOR WAKEUP")
        liveBehavior.wakeup()
        startProbe()
    }

    @Synchronized
    override fun notifyEvent(eventState: EventState, position: Int) {
        // Only STOP is accepted from callers; clearing playing means the next tick that reads PLAY
        // sends PLAY again.
        if (eventState == EventState.STOP) {
            playing = false
            liveBehavior.notifyEvent(eventState, position)
        } else {
            Log.d(
                TAG,
                "WARNING: the notifyPlayer() cannot be called with play or pause in an automatic mode"
            )
        }
    }
}
