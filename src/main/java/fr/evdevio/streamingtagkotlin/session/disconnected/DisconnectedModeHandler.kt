/*
 * Replays hits stored in a Room database once the connection comes back, through the registered
 * SessionManagers. On recovery, one coroutine on the IO dispatcher runs sendDisconnectedHits, and
 * launchMutex stops overlapping recoveries from starting a second run. The run flushes every
 * manager's sessions and decodes the stored rows. It then sends those rows through the first
 * registered manager, grouped first by the flushed auth responses and then by stored auth type.
 */
package fr.evdevio.streamingtagkotlin.session.disconnected

import android.util.Log
import androidx.room.Room
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse
import fr.evdevio.streamingtagkotlin.auth.response.AuthResponseType
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.TagDatabase
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest
import fr.evdevio.streamingtagkotlin.providers.environment.reachability.observer.ConnectionRecoveryObserver
import fr.evdevio.streamingtagkotlin.session.SessionManager
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Collections

internal object DisconnectedModeHandler : ConnectionRecoveryObserver {

    /**
     * Built on first use of this object, which happens in the first SessionManager's init, so
     * ContextHolder.context must be set by then.
     */
    private val hitRequestDao = Room
            .databaseBuilder(
                ContextHolder.context,
                TagDatabase::class.java, "tag-database"
            )
            .build()
            .hitRequestDao()


    val launchMutex = Mutex()
    val sessionsMutex = Mutex()
    private val ioScope = CoroutineScope(Dispatchers.IO)


    val sessionManagers: MutableList<SessionManager> = Collections.synchronizedList(mutableListOf<SessionManager>())

    /**
     * Copies the stored row id and creation timestamp onto the decoded hit; throws when
     * serializedHit cannot be decoded.
     */
    private fun decodeHit(h: HitRequest): Hit {
        return Json.decodeFromString<Hit>(h.serializedHit).apply {
                disconnectedId = h.id
                creationTS = h.creationTS
            }
    }

    suspend fun sendDisconnectedHits() {
        Log.d("DISC_SESS_MAN", "Starting to send disconnected hits")

        // Copying under the lock lets the slow flush and sends below run without holding
        // sessionsMutex.
        val copySessionManager = ArrayList<SessionManager>()
        sessionsMutex.withLock {
            sessionManagers.forEach { copySessionManager.add(it) }
        }

        // The first registered manager sends all replayed hits; with no manager or no network,
        // nothing is flushed and stored rows stay.
        val defaultSessionManager = copySessionManager.getOrNull(0)
        if(defaultSessionManager == null || !defaultSessionManager.environmentDataProvider.isNetworkAvailable()){
            Log.d("DISC_SESS_MAN", "Network not reachable so aborting sending disconnected hits")
            return
        }

        Log.d("DISC_SESS_MAN", "Flush active sessions. Might take up to ~10s if hits network calls timeout.")

        val flushedAuthResponses = ArrayList<AuthResponse?>()
        copySessionManager.forEach {
            flushedAuthResponses.addAll(it.flushSessions())
        }

        Log.d("DISC_SESS_MAN", "Active sessions flushed: ${flushedAuthResponses.size}")

        val allHits = hitRequestDao.getAll()
        // Holds rows, not decoded hits; each row is decoded again where it is sent.
        val fullyDecodedHits = ArrayList<HitRequest>()
        // Requests that can no longer be decoded are dropped from storage
        allHits.forEach { h ->
            val isDecodable = try {
                decodeHit(h)
                true
            } catch (e: Exception) {
                hitRequestDao.delete(h)
                false
            }
            if(isDecodable){
                fullyDecodedHits.add(h)
            }
        }
        Log.d("DISC_SESS_MAN", "Sending disconnected requests : ${fullyDecodedHits.size}")

        // GENERATED responses send with tryNewAuth true, other types and null responses with
        // false; a null response matches rows whose cmsVI is null.
        flushedAuthResponses.forEach { authResponse ->
            val hitFromAuthResponse = fullyDecodedHits.filter {
                it.cmsVI == authResponse?.cmsVI
            }.map { decodeHit(it) }

            Log.d("DISC_SESS_MAN", "Persisted hits found for ${authResponse?.cmsVI ?: "unknown"} (type: ${authResponse?.responseType ?: "unknown"}): ${hitFromAuthResponse.size}")

            if(authResponse?.responseType == AuthResponseType.GENERATED){
                defaultSessionManager.sendHits(hitFromAuthResponse, tryNewAuth = true)
                return@forEach
            }

            defaultSessionManager.sendHits(hitFromAuthResponse, tryNewAuth = false)
        }

        // Rows whose cmsVI equals no non-null cmsVI among the flushed responses.
        val hitFromNotProvidedAuthResponse = fullyDecodedHits.filterNot {
            flushedAuthResponses.map { it?.cmsVI }.filterNotNull().contains(it.cmsVI)
        }

        // Stored types are compared as the enum's toString, so a row of any other type goes to
        // neither call below.
        val providedAuthResponse = hitFromNotProvidedAuthResponse.filter { it.authResponseType == AuthResponseType.PROVIDED.toString() }
            .map { decodeHit(it) }

        Log.d("DISC_SESS_MAN", "Other persisted hits found with a provided session: ${providedAuthResponse.size}")
        defaultSessionManager.sendHits(providedAuthResponse, tryNewAuth = false)

        val generatedAuthResponses = hitFromNotProvidedAuthResponse.filter { it.authResponseType == AuthResponseType.GENERATED.toString() }
            .map { decodeHit(it) }
        Log.d("DISC_SESS_MAN", "Other persisted hits found with a generated session: ${generatedAuthResponses.size}")
        defaultSessionManager.sendHits(generatedAuthResponses, tryNewAuth = true)

        Log.d("DISC_SESS_MAN", "Delete registered hit from storage")
        // Deletes every decodable row once the sends return, including rows that matched no group
        // above.
        fullyDecodedHits.forEach { hitRequestDao.delete(it) }
    }

    suspend fun sendDisconnectedHitsIfPossible(){
        Log.d("DISC_SESS_MAN", "Trying to send disconnected hits")
        val f: suspend () -> Unit = { sendDisconnectedHits() }
        // Only one sending job runs at a time
        if(launchMutex.tryLock()) {
            ioScope.launch {
                try {
                    f()
                } finally {
                    launchMutex.unlock()
                }
            }
        }
    }

    fun register(sessionManager: SessionManager){
        runBlocking {
            sessionsMutex.withLock {
                sessionManagers.add(sessionManager)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun unregister(sessionManager: SessionManager){
        runBlocking {
            sessionsMutex.withLock {
                sessionManagers.remove(sessionManager)
            }
        }
    }

    override fun onConnectionRecovered() {
        // Returns soon after launching, because sendDisconnectedHitsIfPossible only starts the job
        // on ioScope.
        runBlocking {
            sendDisconnectedHitsIfPossible()
        }
    }
}
