// Stand-in for the feed-ad SDK's web ad view under its minified name (com.zalnenor.android.min.a2_2),
// which no registry serves: just the touch handler that app/ui/listeners/TouchListener forwards to. No
// code of the app reaches the feed-ad SDK (README, Left out), so no such view is made and shown here;
// its handler consumes no touch.
package com.zalnenor.android.min;

import android.view.MotionEvent;
import android.view.View;

public final class a2_2 {
    private a2_2() {
    }

    /** Whether the ad view consumed the touch on [view]. */
    public static boolean k(a2_2 adView, View view, MotionEvent event) {
        return false;
    }
}
