/*
 * Runs one Runnable a single time after a delay on a Timer of its own, then cancels that Timer so
 * its background thread can end.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask {

    @NonNull
    public final Runnable task;
    public final Timer timer;

    public DelayedTask(long delay, @NonNull Runnable task) {
        this.task = task;
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    DelayedTask.this.task.run();
                } finally {
                    // Inside finally, so the Timer is cancelled and its thread can finish even
                    // when the task throws.
                    DelayedTask.this.timer.cancel();
                }
            }
        }, delay);
    }

}
