/*
 * A callback that takes two values of independent types and returns nothing.
 */
package com.zalnenor.android.min;

public interface PairConsumer<T, U> {
    void accept(T t, U u);
}
