package com.zalnenor.android.min;

import android.util.Log;

public final class OmidLogger {

    /**
     * Logs an error.
     *
     * @param message the message to log
     * @param e       the exception to log
     */
    public static void logError(String message, Exception e) {
        // Every error is logged at error level under the tag "OMIDLIB".
        Log.e("OMIDLIB", message, e);
    }
}
