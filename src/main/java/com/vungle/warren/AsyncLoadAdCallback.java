/*
 * Decorates a LoadAdCallback so that load and error notifications are submitted to an executor
 * rather than called directly. Subclasses add further notification types the same way. Equality
 * and hashing depend on the exact runtime class, the wrapped callback and the executor.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

import java.util.concurrent.ExecutorService;

public class AsyncLoadAdCallback implements LoadAdCallback {

    public final LoadAdCallback callback;
    public final ExecutorService executor;

    public AsyncLoadAdCallback(ExecutorService executor, LoadAdCallback callback) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void onAdLoad(final String id) {
        // With no wrapped callback, every notification is a silent no-op.
        if (callback == null) {
            return;
        }
        executor.execute(new com.inmobi.media.LoadCallbackRunnable(23, this, id));
    }

    @Override
    public final void onError(final String id, final VungleException exception) {
        if (callback == null) {
            return;
        }
        executor.execute(new ad.ErrorCallbackRunnable(7, this, id, exception));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof keeps a base wrapper from equalling a subclass
        // wrapper with the same callback and executor. That keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        AsyncLoadAdCallback that = (AsyncLoadAdCallback) o;

        if (callback != null ? !callback.equals(that.callback) : that.callback != null) {
            return false;
        }
        return executor != null ? executor.equals(that.executor) : that.executor == null;

    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiplier of 31, and a null field contributes 0. For
        // example, a null callback and an executor hashing to 7 give 31*0+7 = 7.
        int result = callback != null ? callback.hashCode() : 0;
        result = 31 * result + (executor != null ? executor.hashCode() : 0);
        return result;
    }
}
