/*
 * Chooses the Behavior for a session from the user's streaming type and implementation mode. It
 * wires in one fresh PollingBehavior, which the chosen behavior then drives.
 */
package fr.evdevio.streamingtagkotlin.behaviors

import fr.evdevio.streamingtagkotlin.behaviors.manual.LiveBehavior
import fr.evdevio.streamingtagkotlin.behaviors.manual.ReplayBehavior
import fr.evdevio.streamingtagkotlin.behaviors.probe.LiveProbeBehavior
import fr.evdevio.streamingtagkotlin.behaviors.probe.ReplayProbeBehavior
import fr.evdevio.streamingtagkotlin.enumeration.Implementation
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.SessionManager

class BehaviorBuilder {
    fun build(sessionManager: SessionManager, userInfoProvider: UserInfoProvider): Behavior {
        val streamingType = userInfoProvider.streamingType
        val implementation = userInfoProvider.implementation
        // A new PollingBehavior is made per build, so its timers and state belong only to the
        // behavior returned here; TimeShiftingBehavior hands this single instance to both of its
        // children.
        val pollingBehavior = PollingBehavior(sessionManager, userInfoProvider)

        // This is a when expression with no else branch, so adding a StreamingType entry will not
        // compile until it gets a branch here.
        return when (streamingType) {
            StreamingType.REPLAY -> {
                if (implementation == Implementation.AUTOMATIC) {
                    ReplayProbeBehavior(sessionManager, userInfoProvider, pollingBehavior)
                } else {
                    ReplayBehavior(sessionManager, userInfoProvider, pollingBehavior)
                }
            }
            StreamingType.LIVE -> {
                if (implementation == Implementation.AUTOMATIC) {
                    LiveProbeBehavior(sessionManager, userInfoProvider, pollingBehavior)
                } else {
                    LiveBehavior(sessionManager, userInfoProvider, pollingBehavior)
                }
            }
            // Implementation is not consulted here: time-shifting always gets
            // TimeShiftingBehavior, even when AUTOMATIC.
            StreamingType.LIVE_TIMESHIFTING -> {
                TimeShiftingBehavior(sessionManager, userInfoProvider, pollingBehavior)
            }
        }
    }
}
