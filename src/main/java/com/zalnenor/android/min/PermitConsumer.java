/*
 * Runs a command only when its Boolean source answers true at that moment.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A consumer that atomically determines whether a consumer should actually be called or not.
 */
public class PermitConsumer implements ValueConsumer<Runnable> {

  /**
   * Each fetch decrements the counter, so only the first `permits` calls run. With 1, the first
   * call gives 0 and runs, and the second gives -1 and is skipped. A value of zero or below runs
   * nothing.
   */
  public static PermitConsumer withPermits(int permits) {
    final AtomicInteger available = new AtomicInteger(permits);
    return new PermitConsumer(()-> available.decrementAndGet() >= 0);
  }

  public final com.zalnenor.android.min.ValueSource<Boolean> permitSource;

  public PermitConsumer(@NonNull com.zalnenor.android.min.ValueSource<Boolean> permitSource) {
    this.permitSource = permitSource;
  }

  @Override
  public synchronized void accept(@NonNull Runnable command) {
    boolean permitted = permitSource.fetch();
    if (permitted) {
      command.run();
    }
  }


}
