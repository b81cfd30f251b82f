package app.concurrent.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A wrapper for a {@code Throwable} that represents a failure to complete the
 * execution.
 */
public final class FailureHolder {
    /**
     * Shared instance whose cause carries no stack trace.
     */
    public static final FailureHolder FAILURE = new FailureHolder(new SilentException("Failure occurred while trying to finish a future.", 0));
    public final Throwable cause;

    public FailureHolder(Throwable throwable) {
        boolean bl = AbstractResolvableFuture.GENERATE_CANCELLATION_CAUSES;
        // Called only for its null check: a null throwable throws NullPointerException here.
        throwable.getClass();
        this.cause = throwable;
    }
}
