/*
 * Tracks one streaming measurement session and turns player events into hits sent to a collect
 * endpoint. Events that arrive before the auth service answers are buffered, then replayed through
 * send once authResponse is set. After that, each event goes under the mutex into handleEvent,
 * which does one of three things: sends it at once, hands it to the hit reducer, or, during an
 * offline replay, folds it into compact hits. Every hit is launched as a coroutine on the IO scope
 * and tracked in sendings, so flush can wait for all of them. A STOP marks the session terminated,
 * and from then on both send overloads drop their input.
 */
package fr.evdevio.streamingtagkotlin.session

import android.net.Uri
import android.util.Log

import fr.evdevio.streamingtagkotlin.auth.Auth
import fr.evdevio.streamingtagkotlin.auth.AuthAccessType
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponseType
import fr.evdevio.streamingtagkotlin.enumeration.EventState
import fr.evdevio.streamingtagkotlin.enumeration.EventType
import fr.evdevio.streamingtagkotlin.enumeration.StreamingType
import fr.evdevio.streamingtagkotlin.enumeration.TransmissionType
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.HitParamType
import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.hit.hitsender.HitSender
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.DisconnectedHitSender
import fr.evdevio.streamingtagkotlin.hit.hitsender.network.NetworkHitSender
import fr.evdevio.streamingtagkotlin.providers.environment.EnvironmentDataProvider
import fr.evdevio.streamingtagkotlin.session.reducer.HitReducer
import fr.evdevio.streamingtagkotlin.session.reducer.HitReducerImpl
import fr.evdevio.streamingtagkotlin.session.reducer.observer.HitReducerEventObserver

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Also observes its own hit reducer. The reducer calls onHitReduced with merged events, and those
 * go out like any other event. sessionCounter and previousPosition start at 1 and 0 and give each
 * hit its rank and prior position.
 */
class Session(
        private val auth: Auth,
        internal val environmentDataProvider: EnvironmentDataProvider,
        private val serial: String,
        var authResponse: AuthResponse? = null,
        private var sessionCounter: Int = 1,
        private var previousPosition: Int = 0,
        private val hitReducer: HitReducer = HitReducerImpl(),
        private var streamingEvents: ArrayList<StreamingEvent> = ArrayList(),
        private var lastCompactEventState: EventState? = null,
        var networkHitSender: HitSender = NetworkHitSender(environmentDataProvider),
        internal val disconnectedHitSender: HitSender = DisconnectedHitSender(),
        internal val mutex: Mutex = Mutex(),
        private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        internal val sendings: MutableList<Job> = Collections.synchronizedList(ArrayList()),
        var terminated: Boolean = false
) : HitReducerEventObserver {
    /**
     * Each network send is cancelled after 8 seconds, and its result is discarded.
     */
    val timeoutMillis = 8000L

    /**
     * A session that has seen a STOP takes no more events; SessionManager replaces and prunes it.
     */
    val isPotentiallyAlive: Boolean
        get() = !terminated

    companion object {}

    init {
        hitReducer.addEventObserver(this)
        // A session built with an authResponse already set skips the request and handles events
        // immediately.
        if (authResponse == null) {
            // Events are buffered until the session has been granted by the auth service
            auth.requestSession(serial) { response ->
                authResponse = response
                sendBufferedEvents()
            }
        }
    }

    fun sendBufferedEvents() {
        // Swaps the buffer for a fresh list under the same lock that send uses. Each buffered
        // event therefore lands in exactly one batch.
        val bufferedEvents = synchronized(this) {
            val buffered = streamingEvents
            streamingEvents = ArrayList()
            buffered
        }
        Log.d("SESSION", "Sending buffered events: " + bufferedEvents.size)
        for (event in bufferedEvents) {
            // Each replayed event goes back through send, so it gets the terminated check and the
            // mutex like a live event.
            scope.launch {
                send(event)
            }
        }
    }

    private fun sendEvent(event: StreamingEvent) {
        val userInfoProvider = event.userInfoProvider!!

        val backupCollectUrl = userInfoProvider.fallbackCollectUrl
        val authResponse = this.authResponse
        val responseCollectUri = authResponse!!.collectUri

        // With a network, a non-blank fallback URL from the user info is used only when the auth
        // response type is GENERATED. Otherwise the granted collect URI is used. Without a
        // network, the compact collect URI is chosen.
        val fallbackCollectUrl =
                if (environmentDataProvider.isNetworkAvailable()) {
                    if (!backupCollectUrl.isNullOrBlank() && authResponse.responseType == AuthResponseType.GENERATED) {
                        Uri.parse(backupCollectUrl) ?: responseCollectUri
                    } else {
                        responseCollectUri
                    }
                } else {
                    authResponse.compactCollectUri
                }

        val environmentInfos = environmentDataProvider.environmentInfos

        // Reads the transmission type that handleEvent stored in the environment just before, and
        // falls back to STANDARD.
        val transmissionType: TransmissionType =
                TransmissionType.find(environmentDataProvider.environmentInfos[HitParamType.TRANSMISSION_TYPE])
                        ?: TransmissionType.STANDARD

        val hit = Hit(
                event.userInfoProvider!!,
                environmentInfos,
                event,
                fallbackCollectUrl,
                event.rank ?: sessionCounter,
                event.previousPosition ?: previousPosition,
                authResponse,
                transmissionType
        )

        launchHit(hit)
        // Example: starting at 1 and 0, a first event at position 30 is sent with rank 1 and
        // previous position 0. The counter then becomes 2 and previousPosition becomes 30.
        sessionCounter += 1
        previousPosition = hit.streamingEvent.position
    }

    private fun launchHit(hit: Hit) {
        val job = scope.launch {
            withTimeoutOrNull(timeoutMillis) {
                networkHitSender.sendHit(hit)
            }
        }
        // The job removes itself from sendings when it completes, so the list holds only sends
        // still in flight.
        sendings.add(job)
        job.invokeOnCompletion { sendings.remove(job) }
    }

    private fun sendHits(hits: List<Hit>) {
        Log.d("SESSION", "Sending ${hits.size} made hits in session ${authResponse?.cmsVI ?: "unknown"}.")

        // Hits are launched in list order. At the first STOP hit the session ends, any later hits
        // are dropped, and no flush is launched.
        for (hit in hits) {
            launchHit(hit)
            if (hit.streamingEvent.eventState == EventState.STOP) {
                Log.d("SESSION", "Session ${authResponse?.cmsVI ?: "unknown"} ends.")
                terminated = true
                return
            }
        }

        scope.launch {
            flush()
        }
    }

    private fun handleEvent(event: StreamingEvent) {
        // Without FULL access the event is ignored entirely, including the terminated marking at
        // the end.
        if (authResponse!!.access != AuthAccessType.FULL) {
            return
        }

        // Fixes rank and previous position now, so derived events built below keep the values
        // current at arrival.
        if (event.previousPosition == null && event.rank == null) {
            event.rank = sessionCounter
            event.previousPosition = previousPosition
        }

        when {
            // Offline replay: only some state changes produce a hit, and each one is sent as PLAY.
            // POLLING events are ignored here.
            !environmentDataProvider.isNetworkAvailable() && event.userInfoProvider!!.streamingType == StreamingType.REPLAY -> {
                environmentDataProvider.setTransmissionType(TransmissionType.DISCONNECTED)

                Log.d("SESSION", "Handle compact event: $event")

                if (event.eventType != EventType.POLLING) {
                    // Example: after a hit at position 30, a PAUSE at 45 sends a PLAY hit and
                    // moves previousPosition to 45. A PAUSE still at 45 sends nothing.
                    if (sessionCounter == 1 || (event.position != previousPosition &&
                                    (event.eventState == EventState.STOP || event.eventState == EventState.PAUSE))) {
                        val updatedEvent = StreamingEvent(
                                position = event.position,
                                offset = event.offset,
                                eventState = EventState.PLAY,
                                eventType = event.eventType,
                                userInfoProvider = event.userInfoProvider,
                                previousPosition = event.previousPosition,
                                rank = event.rank
                        )

                        sendEvent(updatedEvent)
                    } else if (event.eventState == EventState.PLAY && lastCompactEventState == EventState.PAUSE) {
                        // A resume after a pause sends nothing. It only moves the reference
                        // position, so the next compact hit starts from the resume point.
                        previousPosition = event.position
                    }

                    lastCompactEventState = event.eventState
                }
            }

            else -> {
                environmentDataProvider.setTransmissionType(TransmissionType.STANDARD)

                Log.d("SESSION", "Handle standard event: $event")

                when {
                    // Polling is sent at once. While the reducer is running, the polling hit
                    // carries the state of the reducer's first event instead of the polling
                    // event's own state.
                    event.eventType == EventType.POLLING -> {
                        val updatedEvent =
                                if (hitReducer.isStarted) {
                                    StreamingEvent(
                                            position = event.position,
                                            offset = event.offset,
                                            // The reducer's timer may close the window after isStarted was read.
                                            eventState = hitReducer.firstEvent?.eventState ?: event.eventState,
                                            eventType = event.eventType,
                                            userInfoProvider = event.userInfoProvider,
                                            previousPosition = event.previousPosition,
                                            rank = event.rank
                                    )
                                } else {
                                    event
                                }

                        sendEvent(updatedEvent)
                    }
                    // STOP is sent before the reducer is stopped.
                    event.eventState == EventState.STOP -> {
                        sendEvent(event)
                        hitReducer.stopReducer()
                    }
                    // The first non-polling event goes out directly and opens a reduction window.
                    !hitReducer.isStarted -> {
                        sendEvent(event)
                        hitReducer.startReducer(event)
                    }
                    else -> {
                        // Inside an open window the event is only kept as the latest one. The
                        // reducer later returns a merged event through onHitReduced.
                        hitReducer.lastEvent = event
                    }
                }
            }
        }

        if (event.eventState == EventState.STOP) {
            Log.d("SESSION", "Session ${authResponse?.cmsVI ?: "unknown"} ends.")
            terminated = true
        }
    }

    suspend fun flush(terminate: Boolean = false): AuthResponse? {
        Log.d("SESSION", "Flushing session ${authResponse?.cmsVI ?: "unknown"}.")
        return mutex.withLock {
            // The snapshot is taken while holding the list's own lock, because iterating a
            // synchronized list needs it. Holding the mutex also waits for any handleEvent that is
            // running.
            synchronized(sendings) { sendings.toList() }.joinAll()
            if (terminate) {
                terminated = true
            }
            // Returns the current auth response, or null if none has arrived yet.
            authResponse
        }
    }

    override fun onHitReduced(reducedHitEvent: StreamingEvent) {
        sendEvent(reducedHitEvent)
    }

    suspend fun send(streamingEvent: StreamingEvent) {
        if (terminated) {
            Log.d("SESSION", "Trying to send event in terminated session: $streamingEvent")
            return
        }

        synchronized(this) {
            // A missing response or a blank cmsVI both count as not yet granted.
            if (authResponse == null || authResponse!!.cmsVI.isBlank()) {
                streamingEvents.add(streamingEvent)
                Log.d("SESSION", "Buffering event. Buffer size:" + streamingEvents.size)
                return
            }
        }

        // The mutex serialises event handling, so the counter and previous position advance one
        // event at a time.
        mutex.withLock { handleEvent(streamingEvent) }
    }

    fun send(hits: List<Hit>, tryToGetProvidedAuth: Boolean = false) {
        if (terminated) {
            Log.d("SESSION", "Trying to send hit in terminated session.")
            return
        }

        // When asked, requests a fresh session and sends the hits only in the callback, after
        // authResponse has been replaced.
        if (tryToGetProvidedAuth) {
            auth.requestSession(serial) { response ->
                authResponse = response
                sendHits(hits)
            }
        } else {
            sendHits(hits)
        }
    }
}
