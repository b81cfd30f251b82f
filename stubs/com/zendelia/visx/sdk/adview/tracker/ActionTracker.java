// Stand-in for com.zendelia.visx.sdk.adview.tracker.ActionTracker of the VIS.X ad SDK, which no registry
// serves.
package com.zendelia.visx.sdk.adview.tracker;

/**
 * The callbacks of a VIS.X ad's life, as the tree's handlers fire them. Each does nothing unless the
 * listener overrides it.
 */
public interface ActionTracker {

    /** code: the SDK's error code (202 = no ad to show); mediate: whether mediation may follow. */
    default void onAdLoadingFailed(String message, int code, boolean mediate) {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdLeftApplication() {
    }

    default void onInterstitialWillBeClosed() {
    }

    default void onLandingPageOpened(boolean inExternalBrowser) {
    }

    default void onAdResumeApplication() {
    }

    default void onAdSizeChanged(int width, int height) {
    }
}
