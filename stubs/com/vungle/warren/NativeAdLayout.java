// Stand-in for com.vungle.warren.NativeAdLayout of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout of a native ad; counts the impressions it is told of. */
public class NativeAdLayout extends FrameLayout {
    public int impressions;

    public NativeAdLayout(Context context) {
        super(context);
    }

    public void onImpression() {
        impressions++;
    }
}
