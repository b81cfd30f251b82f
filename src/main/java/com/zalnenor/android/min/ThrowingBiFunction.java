package com.zalnenor.android.min;

import java.net.URISyntaxException;

/**
 * A two-argument function that may throw a URISyntaxException.
 */
public interface ThrowingBiFunction<T, U, R> {
  /**
   * Lets lambdas that build URIs throw URISyntaxException without wrapping it.
   */
  R apply(T t, U u) throws URISyntaxException;
}
