/*
 * Activates the OMID SDK and loads its partner script once, then shares the result with every
 * caller that asked during that start. start queues the caller's callback and starts loading only
 * if no load is running. onActivated clears the running flag and drains the queue with either the
 * partner or the error. The loader keeps the last result and a hash of its source, so a later
 * start with the same source reuses it.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.iab.omid.library.feedad.Omid;
import com.iab.omid.library.feedad.adsession.Partner;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

public class OmidSessionManager {

    @NonNull
    public final Deque<ValueConsumer<AsyncResult<OmidPartner2>>> pendingCallbacks = new ArrayDeque<>();

    @NonNull
    public final OmidScriptLoader omidCache;
    /**
     * True from the first queued start until onActivated runs. Any start called during that time
     * only queues its callback.
     */
    public boolean starting;
    /**
     * Lazily created singleton with no locking. It relies on main-thread use, as start is marked.
     */
    public static OmidSessionManager instance;

    @NonNull
    public static OmidSessionManager getInstance() {
        if (instance == null) {
            instance = new OmidSessionManager();
        }
        return instance;
    }

    /**
     * Drains the whole queue, giving every waiting callback the same error.
     */
    public final void failAll(@NonNull Throwable error) {
        while (!pendingCallbacks.isEmpty()) {
            pendingCallbacks.pop().accept(new AsyncResult<OmidPartner2>(error));
        }
    }

    public OmidSessionManager() {

        omidCache = new OmidScriptLoader();
    }

    @MainThread
    public void start(@NonNull Context context, @NonNull URI source, @NonNull ValueConsumer<AsyncResult<OmidPartner2>> store) {

        // The callback is queued before the running check, so a caller arriving mid-load still
        // gets the pending result.
        pendingCallbacks.add(store);
        if (starting) return;

        this.starting = true;
        final OmidScriptLoader loader = omidCache;
        final ValueConsumer<AsyncResult<OmidPartner2>> callback = this::onActivated;
        // reuse the cached result while the script source is unchanged
        if (loader.cachedResult != null && source.hashCode() == loader.cachedSourceHash) {
            callback.accept(loader.cachedResult);
        } else {
            Partner partner;
            try {
                Omid.activate(context.getApplicationContext());
                partner = Partner.createPartner("ExamplePartner", "1.4.12");
            } catch (IllegalArgumentException | IllegalStateException e) {
                // A failed activation goes through onActivated, which resets the flag and fails
                // all queued callbacks.
                callback.accept(new AsyncResult<>(e));
                return;
            }
            // The loader reports back through onActivated, which clears the queue in either
            // outcome.
            loader.loadScript(partner, source, callback);
        }
    }

    public final void onActivated(AsyncResult<OmidPartner2> result) {

        Objects.toString(result);
        this.starting = false;
        if (result.error != null) {
            failAll(result.error);
        } else {
            // A result with neither error nor value is treated as a failure, so callbacks never
            // get a null partner.
            if (result.value == null) {
                failAll(new IllegalStateException("OMID Sdk result is null"));
                return;
            }
            final OmidPartner2 partner = result.value;
            while (!this.pendingCallbacks.isEmpty()) {
                this.pendingCallbacks.pop().accept(new AsyncResult<>(partner));
            }
        }
    }
}
