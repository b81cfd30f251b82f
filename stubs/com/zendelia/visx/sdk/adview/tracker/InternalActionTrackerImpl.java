// Stand-in for com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.adview.tracker;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * The manager's own tracker: it puts a served markup into the ad view and passes failures on to the
 * app's listener. A mediation answer (JSON) finds no mediation here and ends as no fill.
 */
public class InternalActionTrackerImpl implements ActionTracker {
    public final VisxAdSDKManager manager;

    public InternalActionTrackerImpl(VisxAdSDKManager manager) {
        this.manager = manager;
    }

    public void handleResponse(String body, String contentType) {
        if ("text/html".equals(contentType) && manager.visxAdView != null) {
            manager.visxAdView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        } else {
            onAdLoadingFailed("VIS.X: no mediation for " + contentType, 300, false);
        }
    }

    @Override
    public void onAdLoadingFailed(String message, int code, boolean mediate) {
        manager.callbackListener.onAdLoadingFailed(message, code, mediate);
    }
}
