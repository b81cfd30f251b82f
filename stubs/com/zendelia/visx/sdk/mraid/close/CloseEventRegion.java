// Stand-in for com.zendelia.visx.sdk.mraid.close.CloseEventRegion of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.mraid.close;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

/**
 * Makes the close button of a resized or sticky ad: 50 dp square in the top right corner, as MRAID
 * asks of a close region. The caller sets what a click does. {@code a} is the SDK's obfuscated name
 * of {@code createCloseButton}.
 */
public final class CloseEventRegion {
    public static final int SIZE_DP = 50;

    private CloseEventRegion() {
    }

    public static Button createCloseButton(VisxAdSDKManager manager, VisxAdView adView) {
        Button button = new Button(manager.context);
        int size = DisplayUtil.a(SIZE_DP, manager.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(params);
        button.setContentDescription("close");
        button.setBackgroundColor(0);
        return button;
    }

    public static Button a(VisxAdSDKManager manager, VisxAdView adView) {
        return createCloseButton(manager, adView);
    }
}
