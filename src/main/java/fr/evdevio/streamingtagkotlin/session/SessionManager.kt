/*
 * Keeps one tracker's sessions and routes live events and replayed hits through them. Each
 * instance registers itself with DisconnectedModeHandler when built and leaves through destroy.
 * refreshActiveSessions puts a new current session first and prunes dead ones. flushSessions
 * flushes every session and ends all but the current one. sendHits opens one new session per cmsVI
 * group of stored hits.
 */
package fr.evdevio.streamingtagkotlin.session

import android.util.Log
import fr.evdevio.streamingtagkotlin.auth.Auth
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.enumeration.ConsentType
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.providers.user.UserInfoProvider
import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import sessionevents.SessionEventJob
import java.util.Collections

@Suppress("ImplicitNullableNothingType")
class SessionManager internal constructor(
    private val auth: Auth,
    var environmentDataProvider: EnvironmentDataProvider,
    val userInfoProvider: UserInfoProvider
) {

    /**
     * Set by refreshActiveSessions; flushSessions compares each session against it to decide which
     * one is flushed without terminate.
     */
    var currentSession: Session? = null
    /**
     * The synchronized wrapper guards single calls only, so iteration and bulk removal take
     * synchronized(sessions) explicitly.
     */
    val sessions: MutableList<Session> = Collections.synchronizedList(mutableListOf<Session>())

    val mutex: Mutex = Mutex()

    init {
        DisconnectedModeHandler.register(this)
    }

    fun refreshActiveSessions() {
        Log.d("SESSION_MANAGER", "Creating a new session.")
        currentSession = Session(auth, environmentDataProvider, userInfoProvider.serial)
        // Pruning runs after the insert, so the new session is also dropped from the list if it is
        // not isPotentiallyAlive, while currentSession still points at it.
        sessions.add(0, currentSession!!)
        synchronized(sessions) { sessions.removeAll { !it.isPotentiallyAlive } }
        Log.d("SESSION_MANAGER", "Active sessions count: ${sessions.size}")
    }

    suspend fun flushSessions(): List<AuthResponse?> {
        val authResponses = ArrayList<AuthResponse?>(sessions.size)
        // Iterates a snapshot, so sessions added or pruned meanwhile do not disturb the loop;
        // results follow snapshot order, one per session.
        for (s in synchronized(sessions) { sessions.toList() }) {
            // The current session stays open, every other one is ended
            val flushResult = when (s) {
                currentSession -> s.flush()
                else -> s.flush(terminate = true)
            }
            authResponses.add(flushResult)
        }
        return authResponses
    }

    fun send(streamingEvent: StreamingEvent) {
        if (userInfoProvider.consentType == ConsentType.OPT_OUT) {
            Log.d("SESSION_MANAGER", "OptOut event: not sent")
            return
        }
        // Blocks the calling thread until the event job finishes.
        runBlocking {
            SessionEventJob(this@SessionManager, streamingEvent).run()
        }

    }

    fun sendHits(hits: List<Hit>, tryNewAuth: Boolean) {
        // Groups keep first-seen order, and a null cmsVI forms its own group: hits with cmsVI A,
        // B, A give group A with 2 hits, then group B with 1.
        val hitsByCmsVI = linkedMapOf<String?, MutableList<Hit>>()
        hits.forEach {
            hitsByCmsVI.computeIfAbsent(it.authResponse.cmsVI) { mutableListOf() }.add(it)
        }

        hitsByCmsVI.entries.forEach {
            val firstHit = it.value[0]
            val authResponse = firstHit.authResponse

            Log.d(
                "SESSION_MANAGER",
                "Sending ${it.value.size} hits for ${authResponse.cmsVI} (${authResponse.responseType})."
            )
            // The group's first hit supplies the serial and authResponse for the whole group.
            val session = Session(
                this.auth,
                environmentDataProvider,
                serial = firstHit.serial,
                authResponse = firstHit.authResponse
            )
            sessions.add(session)
            session.send(hits = it.value, tryToGetProvidedAuth = tryNewAuth)
        }
    }

    @Throws(InterruptedException::class)
    fun destroy(){
        DisconnectedModeHandler.unregister(this)
    }

    companion object
}
