/*
 * Bridges the impression tracker to a native ad layout. When the tracker reports an impression,
 * the layout's onImpression is called and the view is ignored.
 */
package com.vungle.warren;

import android.view.View;

import com.vungle.warren.utility.ImpressionTracker;

public final class NativeAdImpressionListener implements ImpressionTracker.ImpressionListener {
    public final NativeAdLayout layout;

    public NativeAdImpressionListener(NativeAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onImpression(View v) {
        layout.onImpression();
    }
}
