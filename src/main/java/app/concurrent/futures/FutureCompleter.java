/*
 * Runnable that moves the result of a source ListenableFuture into a target future whose value
 * slot still holds this completer, swapping the result in by compare-and-set and then completing
 * the target.
 */
package app.concurrent.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompleter
implements Runnable {
    public final AbstractResolvableFuture future;
    public final ListenableFuture<?> source;

    public FutureCompleter(AbstractResolvableFuture future, ListenableFuture<?> listenableFuture) {
        this.future = future;
        this.source = listenableFuture;
    }

    @Override
    public final void run() {
        // Only act while the future still holds this completer as its pending value.
        if (this.future.value != this) {
            return;
        }
        Object object = AbstractResolvableFuture.getFutureValue(this.source);
        // If another write replaced this completer first, the swap fails and the target is not
        // completed here.
        if (!AbstractResolvableFuture.ATOMIC_HELPER.casValue(this.future, this, object)) return;
        AbstractResolvableFuture.complete(this.future);
    }
}
