// Stand-in for the ironSource SDK's ad view container (com.ironsource.sdk.c.a, renamed a_2 in the tree), which no registry serves.
package com.ironsource.sdk.c;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout holding an ISNAdView; a = its controller. */
public class a_2 extends FrameLayout {
    public c_2 a;

    public a_2(Context context) {
        super(context);
    }
}
