package sessionevents

import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.session.Session

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.sync.withLock

/**
 * The removal below runs after either send path. An exception from a sender skips it.
 */
suspend fun Session.RemoveHitCoroutine(hit: Hit, pendingHit: Ref.ObjectRef<*>) {

    if(environmentDataProvider.isNetworkAvailable()){
        // A hit the network send fails is handed to the disconnected sender, which stores it
        networkHitSender.sendHit(hit) { disconnectedHitSender.sendHit(hit) }
    } else {
        // Without network the hit goes to the other sender and reachability is checked again
        disconnectedHitSender.sendHit(hit)
        environmentDataProvider.forceRefreshReachabilityState()
    }

    // The hit is no longer pending once it has been handed over
    mutex.withLock {
        (sendings as MutableCollection<Any?>).remove(pendingHit.element)
    }
}
