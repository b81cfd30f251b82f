/*
 * AtomicUpdateHelper that emulates compare-and-set on a future's listeners, value and waiters
 * fields by locking the future itself, so all three fields share one monitor per future. putNext
 * and putThread write the waiter's fields directly without a lock; both fields are volatile in
 * Waiter.
 */
package app.concurrent.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import app.support.AtomicUpdateHelper;

/**
 * {@link AtomicUpdateHelper} that uses simple synchronization: each
 * compare-and-set locks on the future it updates.
 */
public final class SynchronizedAtomicHelper
extends AtomicUpdateHelper {
    public SynchronizedAtomicHelper() {
        super((Object) null);
    }

    @Override
    public final boolean casListeners(AbstractResolvableFuture future, Listener listener, Listener listener2) {
        // There is no retry loop here: a mismatch returns false at once.
        synchronized (future) {
            if (future.listeners == listener) {
                future.listeners = listener2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean casValue(AbstractResolvableFuture future, Object object, Object object2) {
        synchronized (future) {
            // The comparison is by reference, so an equal but distinct object does not count as a
            // match and leaves value unchanged.
            if (future.value == object) {
                future.value = object2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean casWaiters(AbstractResolvableFuture future, Waiter waiter, Waiter waiter2) {
        synchronized (future) {
            if (future.waiters == waiter) {
                future.waiters = waiter2;
                return true;
            }
            return false;
        }
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
