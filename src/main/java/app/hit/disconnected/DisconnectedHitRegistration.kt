/*
 * Serializes a hit to JSON and stores it, with its cmsVI, response type and rank, as a HitRequest
 * row through the sender's DAO. Any exception is logged and passed to onError rather than thrown.
 */
package app.hit.disconnected

import android.util.Log
import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.DisconnectedHitSender
import fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model.HitRequest
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

suspend fun registerDisconnectedHit(hit: Hit, sender: DisconnectedHitSender, onError: (e: Exception) -> Unit) {
    try {
        Log.d("DISCO_HIT_SENDER", "Register disconnected hit ${hit.buildUrl()}")

        // The serializer is looked up by the Hit type from the default Json serializers module.
        val disconnectedHitSerializer = Json.serializersModule.serializer<Hit>()

        val hitRequest = HitRequest(cmsVI = hit.authResponse.cmsVI,
            authResponseType = hit.authResponse.responseType.toString(),
            rank = hit.rank,
            serializedHit = Json.encodeToString(disconnectedHitSerializer, hit)
        )

        // Insert is the last step, so a serialization failure above means no row is written.
        sender.hitRequestDao.insert(hitRequest)
    } catch (e: Exception) {
        Log.e("DISCO_HIT_SENDER", "Impossible to register the disconnected hit ${hit.buildUrl()}. Reason : $e")
        // Exceptions do not propagate; the caller reacts through this callback.
        onError(e)
    }
}
