// Stand-in for the ironSource SDK's event reporter (com.ironsource.sdk.a.d, renamed EventReporter in the tree), which no registry serves.
package com.ironsource.sdk.a;

import android.util.Log;

import java.util.Map;

/** Logs the event instead of sending it. */
public class EventReporter {
    public static void a(SdkEvent event, Map<String, Object> data) {
        Log.d("ironSource", event.name + " " + data);
    }
}
