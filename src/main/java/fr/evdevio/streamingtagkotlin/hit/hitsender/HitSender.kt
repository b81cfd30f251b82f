/*
 * Contract for delivering a Hit; failures go to onError, which defaults to a no-op.
 */
package fr.evdevio.streamingtagkotlin.hit.hitsender

import fr.evdevio.streamingtagkotlin.hit.Hit

interface HitSender {
    fun sendHit(hit: Hit, onError: (Exception) -> Unit = {});
}
