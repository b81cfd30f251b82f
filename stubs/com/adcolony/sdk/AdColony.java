// Stand-in for the AdColony SDK (com.adcolony.sdk: AdColony, AdColonyAdSize, AdColonyAdView,
// AdColonyAdViewListener, AdColonyZone), which no registry serves.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

/** Every ad view request answers no fill. */
public class AdColony {
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }
}
