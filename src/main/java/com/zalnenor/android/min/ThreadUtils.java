/*
 * Runs code on the Android main thread: directly when already on it, otherwise by posting it to
 * the main looper.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

  /**
   * From a background thread, accept returns before the wrapped consumer runs.
   */
  public static <T> ValueConsumer<T> mainThreadConsumer(ValueConsumer<T> consumer) {
    return value -> runOnMainThread(() -> consumer.accept(value));
  }


  public static void runOnMainThread(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      new Handler(Looper.getMainLooper()).post(runnable);
    }
  }

}
