package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * Holds a value that may be null and notifies registered ValueConsumer listeners.
 */
public interface Observable<T> {
    @Nullable
    T getValue();

    void addListener(ValueConsumer<T> listener);

    void removeListener(ValueConsumer<T> listener);
}
