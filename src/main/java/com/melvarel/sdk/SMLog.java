package com.melvarel.sdk;

import android.util.Log;

/**
 * The SDK's log: debug and info lines are written only when {@link SMManager#DEBUG} is on, errors
 * always, so a release app stays quiet unless something fails.
 */
public final class SMLog {
    private SMLog() {}

    public static void d(String tag, String message) {
        if (SMManager.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (SMManager.DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
