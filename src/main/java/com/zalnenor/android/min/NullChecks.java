package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Contains utility methods for nullness checks.
 */
public class NullChecks {

    public interface ElseAction {
    }

    /**
     * These are marker identities for comparison only. ACTION_NONE means the callback ran;
     * ACTION_ELSE means the value was null.
     */
    public static final ElseAction ACTION_NONE = new ElseAction() {
    };

    public static final ElseAction ACTION_ELSE = new ElseAction() {
    };

    /**
     * Invokes the given callback if the given value is <em>not null</em>.
     */
    public static <T> ElseAction ifPresent(final T value, final ValueConsumer<T> callback) {
        if (value != null) {
            callback.accept(value);
            return ACTION_NONE;
        } else {
            return ACTION_ELSE;
        }
    }

    public static void runIgnoringErrors(final Runnable action) {
    }

    /**
     * A null argument raises IllegalArgumentException, not NullPointerException.
     */
    public static <T> T requireNonNull(final @Nullable T obj) {
        return requireNonNullWithMessage(obj, "argument is null");
    }

    public static <T> T requireNonNullWithMessage(final @Nullable T obj, final String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
        return obj;
    }

    /**
     * Call the given mapping function if the given object <em>is non-null</em>, else return <em>default</em> value.
     */
    @NonNull
    public static <T, U> U mapOrDefault(final @Nullable T obj, final @NonNull Mapper<T, U> orElseFunction, final @NonNull U defaultValue) {
        // The function is applied only to a non-null obj, and its result is returned as is.
        return obj != null ? orElseFunction.apply(obj) : defaultValue;
    }
}
