/*
 * Tears an ad down. closeAd notifies an interstitial's public listener, runs prepareClose and then
 * schedules unloadAd on the main thread. unloadAd clears and hides the ad's layouts, blanks and
 * destroys the web view, reports the close and marks the manager unloaded.
 */
package com.zendelia.visx.sdk.mraid;

import android.view.View;

import com.zendelia.visx.sdk.VisxAdSDKManager;

public final class UnloadHandler {

    public static void unloadAd(VisxAdSDKManager adSDKManager) {
        if (adSDKManager.adView != null && adSDKManager.getVisxAdViewContainer() != null) {
            // Without adParentLayout nothing happens at all, including the close callbacks.
            if (adSDKManager.adParentLayout != null) {
                if (adSDKManager.adParentLayout.getChildCount() > 0) {
                    adSDKManager.adParentLayout.removeAllViews();
                }
                adSDKManager.adParentLayout.setVisibility(View.GONE);
                if (adSDKManager.getVisxAdViewContainer().getChildCount() > 0) {
                    adSDKManager.getVisxAdViewContainer().removeAllViews();
                }
                adSDKManager.getVisxAdViewContainer().setVisibility(View.GONE);
                if (adSDKManager.adView != null) {
                    adSDKManager.adView.loadUrl("about:blank");
                    adSDKManager.adView.setVisibility(View.GONE);
                    adSDKManager.adView.destroy();
                }
                adSDKManager.callbackListener.onAdClosed();
                adSDKManager.internalCallbackListener.onAdClosed();
                adSDKManager.closeModalActivity();
                // Clearing adView makes any repeated call stop at the first check.
                adSDKManager.adView = null;
                adSDKManager.isUnloaded = true;
            }
        }
    }

    public static void closeAd(VisxAdSDKManager adSDKManager) {
        if (adSDKManager.isInterstitial) {
            adSDKManager.callbackListener.onInterstitialWillBeClosed();
        }
        adSDKManager.prepareClose();
        adSDKManager.runOnMainThread(() -> unloadAd(adSDKManager));
    }
}
