package com.zalnenor.android.min;

import androidx.annotation.Nullable;

/**
 * Holds a value that may be null and notifies registered Callback2 listeners.
 */
public interface Observable<T> {
    @Nullable
    T getValue();

    void addListener(Callback2<T> listener);

    void removeListener(Callback2<T> listener);
}
