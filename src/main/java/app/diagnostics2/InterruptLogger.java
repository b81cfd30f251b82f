/*
 * Handles an interruption only by logging its message as a warning.
 */
package app.diagnostics2;

import android.util.Log;

public final class InterruptLogger implements InterruptHandler {

    @Override
    public void onInterrupted(InterruptedException e) {
        Log.w("ANRHandler", "Interrupted: " + e.getMessage());
    }
}
