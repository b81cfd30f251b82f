// Stand-in for com.smaato.sdk.core.appbgdetection.AppBackgroundDetector of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.appbgdetection;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppBackgroundDetector {

    /** The app is in the background while no activity of its process is started. */
    public boolean isAppInBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public interface Listener {
        void onAppEnteredInBackground();

        void onAppEnteredInForeground();
    }
}
