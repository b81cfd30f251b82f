// Stand-in for com.vungle.warren.utility.Scheduler of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

import android.os.Handler;
import android.os.Looper;

/** Runs delayed work on the main thread; cancelAll drops what is pending. */
public class Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object token = new Object();

    public void schedule(Runnable runnable, long delay) {
        handler.postAtTime(runnable, token, android.os.SystemClock.uptimeMillis() + delay);
    }

    public void cancelAll() {
        handler.removeCallbacksAndMessages(token);
    }
}
