/*
 * AtomicUpdateHelper that updates a future's listeners, value and waiters fields, and a waiter's
 * next and thread fields, through five AtomicReferenceFieldUpdater instances supplied by the
 * caller. Each cas method returns true once its compareAndSet succeeds, and returns false only
 * after a re-read shows the field holding something other than the expected reference. putNext and
 * putThread use lazySet rather than a volatile write.
 */
package app.concurrent.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import app.support.AtomicUpdateHelper;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterHelper
extends AtomicUpdateHelper {
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<AbstractResolvableFuture, Listener> listenersUpdater;
    public final AtomicReferenceFieldUpdater<AbstractResolvableFuture, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<AbstractResolvableFuture, Object> valueUpdater;

    /**
     * Arguments arrive as thread, next, waiters, listeners, value; the constructor does not check
     * which field each updater is bound to, so passing them in another order swaps the fields
     * being updated.
     */
    public ReferenceUpdaterHelper(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater, AtomicReferenceFieldUpdater<AbstractResolvableFuture, Waiter> waitersUpdater, AtomicReferenceFieldUpdater<AbstractResolvableFuture, Listener> listenersUpdater, AtomicReferenceFieldUpdater<AbstractResolvableFuture, Object> valueUpdater) {
        super((Object) null);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casListeners(AbstractResolvableFuture future, Listener listener, Listener listener2) {
        // When compareAndSet fails but a re-read still shows the expected listener, the loop tries
        // again; false is returned only after the field has been seen holding another reference.
        while (!this.listenersUpdater.compareAndSet(future, listener, listener2)) {
            if (this.listenersUpdater.get(future) == listener) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean casValue(AbstractResolvableFuture future, Object object, Object object2) {
        while (!this.valueUpdater.compareAndSet(future, object, object2)) {
            if (this.valueUpdater.get(future) == object) continue;
            return false;
        }
        return true;
    }

    @Override
    public final boolean casWaiters(AbstractResolvableFuture future, Waiter waiter, Waiter waiter2) {
        while (!this.waitersUpdater.compareAndSet(future, waiter, waiter2)) {
            if (this.waitersUpdater.get(future) == waiter) continue;
            return false;
        }
        return true;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter waiter2) {
        // lazySet orders this store after earlier writes, but other threads may see it later than
        // they would see a volatile write.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
