/*
 * An Optional that always holds a value and answers every query with it. The or variants ignore
 * their fallback but still check it for null. transform wraps the function's result in a new
 * instance and rejects a null result. equals, hashCode and toString are all derived from the held
 * value.
 */
package app.guava.base;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import androidx.core.graphics.k_2;

import java.util.Collections;
import java.util.Set;

public final class PresentOptional<T> extends Optional<T> {
    private static final long serialVersionUID = 0;
    public final T value;

    /**
     * The value must be non-null, because equals, hashCode and asSet rely on it without a check
     * here.
     */
    public PresentOptional(T t) {
        this.value = t;
    }

    public final Set<T> asSet() {
        return Collections.singleton(this.value);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    public final T get() {
        return this.value;
    }

    public final int hashCode() {
        // Adding the fixed constant always makes the result differ from the raw value's hash, even
        // when the sum overflows.
        return this.value.hashCode() + 1502476572;
    }

    public final boolean isPresent() {
        return true;
    }

    public final T orNull() {
        return this.value;
    }

    public final T or(T t) {
        // The fallback is never returned, but checking it keeps or(null) an error even when a
        // value is present.
        Preconditions.checkNotNull(t, "use Optional.orNull() instead of Optional.or(null)");
        return this.value;
    }

    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // 13 is the combined length of the two fixed strings around the value.
        return k_2.e(valueOf.length() + 13, "Optional.of(", valueOf, ")");
    }

    public final T or(Supplier supplier) {
        Preconditions.checkNotNull(supplier);
        return this.value;
    }

    public final Optional or(Optional optional) {
        Preconditions.checkNotNull(optional);
        return this;
    }

    public final Optional transform(Function function) {
        // A null result from the function throws NullPointerException with this message, since a
        // present optional cannot hold null.
        return new PresentOptional(Preconditions.checkNotNull(function.apply(this.value), "the Function passed to Optional.transform() must not return null."));
    }
}
