package sessionevents

import androidx.room.h0_2

import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.session.Session

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.sync.withLock

/**
 * The removal below runs after either send path. An exception from a sender skips it.
 */
suspend fun Session.RemoveHitCoroutine(hit: Hit, pendingHit: Ref.ObjectRef<*>) {

    if(b.isNetworkAvailable()){
        networkHitSender.sendHit(hit, h0_2(9, this, hit))
    } else {
        // Without network the hit goes to the other sender and reachability is checked again
        k.sendHit(hit)
        b.forceRefreshReachabilityState()
    }

    // The hit is no longer pending once it has been handed over
    l.withLock {
        (n as MutableCollection<Any?>).remove(pendingHit.element)
    }
}
