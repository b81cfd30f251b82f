// Stand-in for the ironSource SDK's ad view container (com.ironsource.sdk.c.a, renamed AdViewContainer in the tree), which no registry serves.
package com.ironsource.sdk.c;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout holding an ISNAdView and its controller. */
public class AdViewContainer extends FrameLayout {
    public AdViewController controller;

    public AdViewContainer(Context context) {
        super(context);
    }
}
