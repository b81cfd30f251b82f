// Stand-in for com.vungle.warren.utility.ImpressionTracker of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.utility;

import android.view.View;

public class ImpressionTracker {
    public interface ImpressionListener {
        void onImpression(View view);
    }
}
