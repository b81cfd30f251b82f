package com.zalnenor.android.min;

/**
 * Single-method consumer, so lambdas and method references can be passed.
 */
public interface Callback2<T> {
    void accept(T t);
}
