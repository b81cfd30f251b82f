/*
 * A source of values through fetch; PermitConsumer asks a Boolean source on each call.
 */
package com.zalnenor.android.min;

public interface ValueSource<T> extends ResponseFetcher<T> {
  @Override
  T fetch();
}
