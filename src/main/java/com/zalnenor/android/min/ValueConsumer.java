/*
 * Single-method callback that receives one value, used here for events and errors.
 */
package com.zalnenor.android.min;

public interface ValueConsumer<T> {
    void accept(T t);
}
