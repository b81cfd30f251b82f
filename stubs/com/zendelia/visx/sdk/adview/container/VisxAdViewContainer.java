// Stand-in for com.zendelia.visx.sdk.adview.container.VisxAdViewContainer of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.adview.container;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler;

/**
 * The layout that holds an ad view, with the understitial handler attached to it.
 */
public class VisxAdViewContainer extends RelativeLayout {
    private UnderstitialHandler understitialHandler;

    public VisxAdViewContainer(Context context) {
        super(context);
    }

    public void setUnderstitialHandler(UnderstitialHandler handler) {
        this.understitialHandler = handler;
    }

    public UnderstitialHandler getUnderstitialHandler() {
        return understitialHandler;
    }

    /** What the container tells the ad's manager. */
    public interface Callback {
        void onCloseExpandedAd();

        void onClosed();

        void onDestroy();

        void onRotate();

        void onSizeInitialized(int width, int height);

        void interstitialConsumed();
    }
}
