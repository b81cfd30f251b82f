// Stand-in for the Waze audio SDK's WazeAudioSdkSettings (com.sollevel.sdk, not served): the intent
// with which Waze reopens the app.
package com.sollevel.sdk;

import android.app.PendingIntent;

public class WazeAudioSdkSettings {
    private final PendingIntent openMeIntent;

    private WazeAudioSdkSettings(PendingIntent openMeIntent) {
        this.openMeIntent = openMeIntent;
    }

    public PendingIntent getOpenMeIntent() {
        return openMeIntent;
    }

    public static class Builder {
        private PendingIntent openMeIntent;

        public Builder setOpenMeIntent(PendingIntent openMeIntent) {
            this.openMeIntent = openMeIntent;
            return this;
        }

        public WazeAudioSdkSettings build() {
            return new WazeAudioSdkSettings(openMeIntent);
        }
    }
}
