package sessionevents

import fr.evdevio.streamingtagkotlin.hit.Hit
import fr.evdevio.streamingtagkotlin.session.Session

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.withTimeout

internal suspend fun Session.SendHitWithTimeoutCoroutine(
    hit: Hit,
    pendingHit: Ref.ObjectRef<*>
) {
    // Exceeding timeoutMillis throws TimeoutCancellationException, possibly before the pending hit is removed.
    withTimeout(timeoutMillis) { RemoveHitCoroutine(hit,pendingHit) }
}
