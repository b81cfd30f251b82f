/*
 * Carries the outcome of an asynchronous call as either a value or an error, with value-based
 * equality and a readable string form.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AsyncResult<T> {
    @Nullable
    public final T value;
    @Nullable
    public final Throwable error;

    /**
     * Accepts null, so a result with neither value nor error is possible and prints as "Result:
     * null".
     */
    public AsyncResult(@Nullable T value) {
        this.value = value;
        this.error = null;
    }

    public AsyncResult(@NonNull Throwable error) {
        NullChecks.requireNonNullWithMessage(error, "error must not be null");
        this.error = error;
        this.value = null;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals an AsyncResult.
        if (o == null || AsyncResult.class != o.getClass()) return false;

        AsyncResult<?> aResult = (AsyncResult<?>) o;

        if (error != null ? !error.equals(aResult.error) : aResult.error != null) return false;
        return value != null ? value.equals(aResult.value) : aResult.value == null;
    }

    @Override
    public int hashCode() {
        // Combines the error and value hashes with the factor 31 over the same fields equals
        // compares, so equal results get equal hashes.
        int result = error != null ? error.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        if (error != null) {
            return "Error Result: " + error.toString();
        } else if (value != null) {
            return "Result: " + value.getClass().getSimpleName() + ": " + value.toString();
        } else {
            return "Result: null";
        }
    }
}
