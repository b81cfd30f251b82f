package app.concurrent.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A node in a future's list of waiting threads.
 */
public final class Waiter {
    /**
     * Built without registering a thread, so its thread field stays null.
     */
    public static final Waiter UNSET = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    // Creates a node without registering any thread.
    public Waiter(int n) {
    }

    public Waiter() {
        // Registers the thread running this constructor, not any later caller.
        AbstractResolvableFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }
}
