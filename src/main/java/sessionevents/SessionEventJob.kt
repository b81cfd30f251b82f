package sessionevents

import android.util.Log
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.session.SessionManager
import kotlinx.coroutines.sync.withLock

// Type: coroutine
class SessionEventJob(private val sessionManager: SessionManager, private val event: StreamingEvent) {
    suspend fun run() {
        // Everything inside withLock runs one job at a time, so the session check, the send and
        // the STOP reset never interleave between events.
        sessionManager.mutex.withLock {
            Log.i("SESSION_MANAGER", "Handle event $event")

            // clone user info provider into the event
            event.userInfoProvider = sessionManager.userInfoProvider.clone()

            // If the current session is not defined, refresh all sessions
            if (sessionManager.currentSession == null) {
                sessionManager.refreshActiveSessions()
            }

            // This relies on refreshActiveSessions having set currentSession; if it did not, the !! throws.
            sessionManager.currentSession!!.send(event)

            // A STOP state ends the current session, so the next event triggers a refresh first.
            if (event.eventType == EventType.STATE && event.eventState == EventState.STOP) {
                sessionManager.currentSession = null
            }
        }
    }
}
