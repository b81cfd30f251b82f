// Stand-in for com.smaato.sdk.core.appbgdetection.AppBackgroundDetector of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundDetector {
    public interface Listener {
        void onAppEnteredInBackground();

        void onAppEnteredInForeground();
    }
}
