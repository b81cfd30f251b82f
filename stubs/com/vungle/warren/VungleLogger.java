// Stand-in for com.vungle.warren.VungleLogger of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import android.util.Log;

public class VungleLogger {
    public static void error(String tag, String message) {
        Log.e("VungleLogger", tag + ": " + message);
    }
}
