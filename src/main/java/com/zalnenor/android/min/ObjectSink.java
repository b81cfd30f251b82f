package com.zalnenor.android.min;

/**
 * Lets a caller hand over a value it otherwise ignores; consume has no effect.
 */
public final class ObjectSink {
  /**
   * Does nothing with the given object.
   *
   * @param obj object to consume
   * @param <T> type of the object
   */
  public static <T> void consume(T obj) {

  }
}
