/*
 * Infers play, pause and seek events for a ReplayBehavior from the player position sampled once a
 * second, since callers cannot report events directly. Each probe compares the position change,
 * scaled to milliseconds, with the wall-clock time since the previous tick. lastPosition,
 * lastProbeTime and playing carry that comparison between ticks and are changed only under the
 * object's lock.
 */
package fr.evdevio.streamingtagkotlin.behaviors.probe

import android.util.Log
import fr.evdevio.streamingtagkotlin.behaviors.PollingBehavior
import fr.evdevio.streamingtagkotlin.behaviors.manual.ReplayBehavior
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager

private const val TAG = "REPLAY_PROBE_BEHAV"
internal class ReplayProbeBehavior(
    sessionManager: SessionManager,
    private val userInfoProvider: UserInfoProvider,
    pollingBehavior: PollingBehavior,
) : GenericProbeBehavior() {

    private val replayBehavior: ReplayBehavior =
        ReplayBehavior(sessionManager, userInfoProvider, pollingBehavior)

    private var lastPosition: Int = 0
    private var playing: Boolean = false
    /**
     * Zero means no tick has run yet.
     */
    private var lastProbeTime: Long = 0

    init {
        startProbe()
    }

    override fun disable() {
        stopProbe()
        Log.d(TAG, "REPLAY PROBE BEHAVIOR disable")
        synchronized(this) { replayBehavior.disable() }
    }

    override fun notifyEvent(eventState: EventState, position: Int) {
        Log.w(TAG, "notifyEvent(eventState: EventState, position: Int) not supported in the case of replay probe")
    }

    override fun snooze() {
        Log.d(TAG, "REPLAY PROBE BEHAVIOR SNOOZE")
        // Stopped before the PAUSE, so no later tick sees playing off and reports a PLAY.
        stopProbe()
        synchronized(this) {
            replayBehavior.notifyEvent(EventState.PAUSE, lastPosition)
            playing = false
            replayBehavior.snooze()
        }
    }

    @Synchronized
    override fun stop() {
        // Reports STOP at the current position but leaves the timer running, so a later tick that
        // sees progress sends PLAY again.
        lastPosition = userInfoProvider.positionCallback?.invoke() ?: 0
        playing = false
        replayBehavior.notifyEvent(EventState.STOP, lastPosition)
    }

    override fun wakeup() {
        Log.d(TAG, "REPLAY PROBE BEHAVIOR WAKEUP")
        replayBehavior.wakeup()
        startProbe()
    }

    override fun notifyEvent(eventState: EventState) {
        Log.w(TAG, "notifyEvent(eventState: EventState) not supported in the case of replay probe")
    }

    @Synchronized
    override fun probe() {
        val lastLoopPosition = lastPosition
        val lastLoopTime = lastProbeTime
        lastPosition = userInfoProvider.positionCallback?.invoke() ?: 0
        lastProbeTime = System.currentTimeMillis()

        val position = lastPosition
        val time = lastProbeTime

        var deltaMs: Long = 0
        // With no previous sample deltaMs stays 0, so the first tick never changes state.
        var deltaT: Long = 1000

        if (lastLoopTime != 0L) {
            // Position steps are multiplied by 1000 to compare with elapsed milliseconds; for
            // example 10 to 11 over 1000 ms gives deltaMs 1000 and deltaT 1000.
            deltaMs = (position - lastLoopPosition).toLong() * 1000
            deltaT = time - lastLoopTime
        }

        // While playing, a jump backward or faster than real time is reported
        // as a PAUSE followed by a PLAY; no progress at all means a PAUSE.
        if (playing) {
            // The 900 ms margin tolerates one extra position step; 10 to 13 within 1000 ms gives
            // 3000 > 1900, reported as a seek.
            if (deltaMs > deltaT + 900 || deltaMs < 0) {
                replayBehavior.notifyEvent(EventState.PAUSE, lastLoopPosition)
                replayBehavior.notifyEvent(EventState.PLAY, position)
            } else if (deltaMs == 0L) {
                replayBehavior.notifyEvent(EventState.PAUSE, position)
                playing = false
            }
        } else {
            // A forward step up to the same limit resumes play, and the PLAY is reported at the
            // earlier sample, where the progress began.
            if (deltaMs in 1..(deltaT + 900)) {
                replayBehavior.notifyEvent(EventState.PLAY, lastLoopPosition)
                playing = true
            }
        }
    }
}
