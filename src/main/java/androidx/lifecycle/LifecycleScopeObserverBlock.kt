package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Registers [scopeImpl] with its lifecycle, or cancels [coroutineScope] if the lifecycle is already destroyed. */
internal suspend fun LifecycleScopeObserverBlock(coroutineScope: CoroutineScope, scopeImpl: LifecycleCoroutineScopeImpl) {
    val lifecycleOwner = scopeImpl.lifecycle;
    // Every state from INITIALIZED upward registers the observer. Only DESTROYED, which sorts
    // below INITIALIZED, cancels the scope.
    if (lifecycleOwner.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
        lifecycleOwner.addObserver(scopeImpl);
    } else {
        coroutineScope.coroutineContext.cancel();
    }
}
