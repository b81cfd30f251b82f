// Stand-in for com.zendelia.visx.sdk.util.Util of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * Opens an ad's click-through URL.
 */
public final class Util {

    private Util() {
    }

    /**
     * Hands the URL to whatever app views it. Returns true when an app took it, false when none can
     * (the caller then reports no left-application event).
     */
    public static boolean openUrl(String url, VisxAdSDKManager manager, boolean recordTouch) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            manager.context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.i("VISX_SDK", "No app opens " + url);
            return false;
        }
    }
}
