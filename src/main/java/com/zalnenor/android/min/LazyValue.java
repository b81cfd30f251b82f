package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Holds a value that is created on first access.
 */
public class LazyValue<T> {
    public final ValueSource<T> initializer;
    public T value;
    public boolean initialized = false;

    /**
     * Gets the value this class holds. the first time this is called, the initializer passed to the constructor will
     * be queried.
     * @return a value of type T
     */
    public synchronized T get() {
        // Checks the flag rather than the value, so a null result is cached too. synchronized
        // keeps concurrent callers from running the initializer twice.
        if(!initialized) {
            value = initializer.fetch();
            initialized = true;
        }

        return value;
    }

    public LazyValue(@NonNull ValueSource<T> initializer) {
        if(initializer == null) {
            throw new IllegalArgumentException("initializer cannot be null!");
        }
        this.initializer = initializer;
    }
}
