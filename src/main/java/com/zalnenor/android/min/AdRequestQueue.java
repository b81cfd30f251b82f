package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Queue used to store and enqueue ad requests.
 * Each queued {@link NativeRequest} is handed to a {@link NativeEventTask}, one at a time.
 */
public class AdRequestQueue implements ValueConsumer, PairConsumer<NativeRequest, ValueConsumer<Boolean>> {

    @NonNull
    public final ResponseFetcher<SessionInfo2> dataSource;
    @NonNull
    public final DeviceRequestParams tracker;
    @NonNull
    public final ThrowingBiFunction<String, NativeRequest, HttpClient> responseCache;
    /**
     * A concurrent queue, so accept can add from any thread. It is polled only inside the
     * synchronized drainQueue.
     */
    public final Queue<Pair<NativeRequest, ValueConsumer<Boolean>>> pending;
    /**
     * True from the start of a task until its wrapped callback runs, so at most one task runs at a
     * time.
     */
    public final AtomicBoolean busy;
    @NonNull
    public final Set<ValueConsumer<NativeRequest>> listeners;

    /**
     * Creates an empty ad request queue.
     *
     * @param dataSource    the data source passed to each task
     * @param tag           the request parameters passed to each task
     * @param responseCache the response cache passed to each task
     */
    public AdRequestQueue(
            @NonNull ResponseFetcher<SessionInfo2> dataSource,
            @NonNull DeviceRequestParams tag,
            @NonNull ThrowingBiFunction<String, NativeRequest, HttpClient> responseCache
    ) {
        this.dataSource = NullChecks.requireNonNull(dataSource);
        this.tracker = tag;
        this.responseCache = responseCache;
        this.pending = new ConcurrentLinkedQueue<>();
        this.busy = new AtomicBoolean(false);
        // A set, so adding the same listener twice gives one notification per request.
        this.listeners = new HashSet<ValueConsumer<NativeRequest>>();
    }

    public void accept(NativeRequest adRequest) {
        this.accept(adRequest, null);
    }

    @Override
    public void accept(Object adRequest) {
        // Unchecked cast: a value that is not a NativeRequest throws ClassCastException.
        this.accept((NativeRequest) adRequest, null);
    }

    /**
     * Adds the ad request to the queue, starts the next request when idle and notifies the listeners.
     *
     * @param adRequest          the ad request to be added to the queue
     * @param adRequestCompleted the handler when requesting an ad fails or completes
     */
    @Override
    public void accept(NativeRequest adRequest, ValueConsumer<Boolean> adRequestCompleted) {

        // add ad request to the pending requests
        this.pending.add(new Pair<NativeRequest, ValueConsumer<Boolean>>(adRequest, adRequestCompleted));

        // Drains before notifying the listeners, so the request may already be running when they
        // see it.
        this.drainQueue();

        for (ValueConsumer<NativeRequest> listener : listeners) {
            listener.accept(adRequest);
        }
    }

    /**
     * Wrap the ad request callback to call {@link AdRequestQueue#finish(ValueConsumer, Boolean)}
     *
     * @param adRequestCompleted the callback to be wrapped
     * @return the wrapped callback
     */
    public ValueConsumer<Boolean> wrapCallback(final ValueConsumer<Boolean> adRequestCompleted) {
        // create a new callback that handles both the finish state and the caller callback
        return result -> finish(adRequestCompleted, result);
    }

    /**
     * Marks the queue as idle, forwards the result to the callback and starts the next pending request.
     *
     * @param adRequestCompleted the callback of the finished request, may be null
     * @param adRequestFailed    the result of the finished request
     */
    private void finish(ValueConsumer<Boolean> adRequestCompleted, Boolean adRequestFailed) {

        // now ready for another request
        this.busy.set(false);

        // notify the caller when there is a callback function
        if (null != adRequestCompleted) {
            // The caller's callback runs after busy is cleared and before the next drain. A
            // request it enqueues can start at once.
            adRequestCompleted.accept(adRequestFailed);
        }

        // schedule queue on the current thread
        this.drainQueue();
    }

    /**
     * Starts the next pending ad request unless one is already running.
     */
    public synchronized void drainQueue() {

        // The check and the set of busy happen under the lock, so two drains cannot both start a
        // task. Because the lock is reentrant, a task that completes inline can start the next one
        // from inside this call.
        if (this.busy.get()) {
            // already busy
            return;
        }

        // fetch the next pending ad request
        final Pair<NativeRequest, ValueConsumer<Boolean>> adRequest = this.pending.poll();

        // start the next request when one is pending
        if (null != adRequest) {
            // now busy
            this.busy.set(true);

            // start a new loader on this queue

            new NativeEventTask(dataSource, tracker, responseCache, wrapCallback(adRequest.second), this).accept(adRequest.first);
        }
    }
}
