/*
 * Runs a fixed-delay timer that counts ticks and posts one of two actions to a handler. Each tick
 * before the limit posts failureAction and restarts the timer. The tick that reaches numTries
 * posts successAction and does not reschedule.
 */
package com.zalnenor.android.min;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Scheduler that performs a "retry if failed" policy.
 */
public class RetryScheduler {

    public final Runnable failureAction;
    public final Runnable successAction;

    public final Handler handler;

    public int attempts;
    public DelayedTask timer;

    private final long timeoutMs;
    private final int numTries;

    public void cancelTimer() {
        timer.task.cancel();

        attempts = Integer.MAX_VALUE;
    }

    public RetryScheduler(final long timeoutMs, final int numTries,
                          @NonNull final Runnable failureAction, @NonNull final Runnable successAction,
                          final Handler handler) {
        this.failureAction = failureAction;
        this.successAction = successAction;

        this.handler = handler;
        this.timeoutMs = timeoutMs;
        this.numTries = numTries;

        // The timer starts last, after timeoutMs and the other fields are assigned, because
        // startTimer reads timeoutMs and the tick callback uses the rest.
        startTimer();
    }

    public final void onTimerTick() {
        attempts++;

        // With numTries 3, ticks one and two post failureAction and restart the timer; tick three
        // makes attempts 3 and posts successAction.
        if (attempts >= numTries) {
            handler.post(successAction);
        } else {
            handler.post(failureAction);
            startTimer();
        }
    }

    /**
     * Each call replaces timer with a new task whose delay is the configured timeout.
     */
    public final void startTimer() {
        timer = new DelayedTask(timeoutMs, this::onTimerTick);
    }
}
