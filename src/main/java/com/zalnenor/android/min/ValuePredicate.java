/*
 * A one-method test on a value, so a lambda can stand in for it.
 */
package com.zalnenor.android.min;

public interface ValuePredicate<T> {

  boolean test(T data);

}
