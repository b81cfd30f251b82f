/*
 * Adapts play-ad events to a native ad's listener. Creative id, click, leaving the app and view
 * events are passed on, while start, end and reward events are dropped. The listener is read from
 * the native ad on each event, so one attached or removed later is honoured, and a null listener
 * just skips the call.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public final class NativeAdCallbackForwarder implements PlayAdCallback {
    public final NativeAd nativeAd;

    public NativeAdCallbackForwarder(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void creativeId(String creativeId) {
        NativeAdListener callback = nativeAd.nativeAdListener;
        if (callback != null) {
            callback.creativeId(creativeId);
        }
    }

    @Override
    public void onAdStart(String id) {
        // No Op
    }

    @Override
    public void onAdEnd(String placementReferenceId) {
        // No Op
    }

    @Override
    public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        // No Op
    }

    @Override
    public void onAdClick(String placementId) {
        NativeAdListener callback = nativeAd.nativeAdListener;
        if (callback != null) {
            callback.onAdClick(placementId);
        }
    }

    @Override
    public void onAdRewarded(String id) {
        // No Op
    }

    @Override
    public void onAdLeftApplication(String id) {
        NativeAdListener callback = nativeAd.nativeAdListener;
        if (callback != null) {
            callback.onAdLeftApplication(id);
        }
    }

    @Override
    public void onAdViewed(String placementReferenceId) {
        NativeAdListener callback = nativeAd.nativeAdListener;
        // A viewed event reaches the listener as an impression.
        if (callback != null) {
            callback.onAdImpression(placementReferenceId);
        }
    }

    @Override
    public void onError(String placementId, VungleException exception) {
        // The ad state becomes 5 before notifying, and also when no listener is attached.
        nativeAd.adState = 5;
        NativeAdListener callback = nativeAd.nativeAdListener;
        if (callback != null) {
            callback.onAdPlayError(placementId, exception);
        }
    }
}
