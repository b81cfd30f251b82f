/*
 * Switches time-shifted playback between live and replay tracking by routing each state event to
 * one of two child behaviors that share one PollingBehavior. Lifecycle calls go to both children,
 * which reach that shared instance twice; the second wakeup never starts another set of timers.
 */
package fr.evdevio.streamingtagkotlin.behaviors

import android.util.Log
import fr.evdevio.streamingtagkotlin.behaviors.manual.LiveBehavior
import fr.evdevio.streamingtagkotlin.behaviors.manual.ReplayBehavior
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager

class TimeShiftingBehavior(sessionManager: SessionManager,
                           userInfoProvider: UserInfoProvider,
                           pollingBehavior: PollingBehavior): Behavior {

    /**
     * Starts in live mode; a PAUSE moves to replay mode, and a STOP in replay mode moves back.
     */
    private var liveMode: Boolean = true

    private val replayBehavior: ReplayBehavior = ReplayBehavior(sessionManager, userInfoProvider, pollingBehavior)
    private val liveBehavior: LiveBehavior = LiveBehavior(sessionManager, userInfoProvider, pollingBehavior)

    override fun disable() {
        Log.i("TIMESHIFTING_BEHAV", "TIMESHIFTING DISABLE")
        liveBehavior.disable()
        replayBehavior.disable()
    }

    override fun notifyEvent(eventState: EventState) {
        Log.i("TIMESHIFTING_BEHAV", "TIMESHIFTING notifyEvent(event)")
        // Position 0 is passed on to both children, so replayBehavior gets 0 here rather than the
        // value from its position callback.
        notifyEvent(eventState, 0)
    }

    override fun snooze() {
        Log.i("TIMESHIFTING_BEHAV", "TIMESHIFTING SNOOZE")
        liveBehavior.snooze()
        replayBehavior.snooze()
    }

    override fun stop() {
        Log.i("TIMESHIFTING_BEHAV", "TIMESHIFTING STOP")
        liveBehavior.stop()
        replayBehavior.stop()
    }

    override fun wakeup() {
        Log.i("TIMESHIFTING_BEHAV", "TIMESHIFTING WAKE UP")
        liveBehavior.wakeup()
        replayBehavior.wakeup()
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        Log.d("TIMESHIFTING_BEHAV", "TIMESHIFTING liveMode=$liveMode")

        // Example: PLAY sends a live PLAY hit. PAUSE sends a live STOP hit instead and switches
        // mode. The next PLAY goes to replayBehavior, whose own state starts at STOP, so it
        // accepts the PLAY. STOP then reaches replayBehavior and restores live mode.
        if (liveMode) {
            if (eventState == EventState.PAUSE) {
                liveMode = false
                liveBehavior.notifyEvent(EventState.STOP, position)
            } else {
                liveBehavior.notifyEvent(eventState, position)
            }
        } else {
            if (eventState == EventState.STOP) {
                liveMode = true
            }
            replayBehavior.notifyEvent(eventState, position)
        }
    }

    companion object
}
