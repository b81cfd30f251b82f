// Stand-in for com.zendelia.visx.sdk.mraid.storepicture.StorePictureHandler of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.mraid.storepicture;

/** Learns how a picture save ended. */
public class StorePictureHandler {
    public StorePictureTaskOutcome outcome;

    public void onTaskFinished(StorePictureTaskOutcome outcome) {
        this.outcome = outcome;
    }
}
