// Stand-in for com.zendelia.visx.sdk.logger.VISXLog of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.logger;

import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * The VIS.X logger. There is no remote log here, so every line goes to the console under the tag
 * "VISX_SDK", at the priority of its level. {@code a} is the SDK's obfuscated name of {@code log},
 * which some of the tree's handlers call.
 */
public final class VISXLog {
    public static final String TAG = "VISX_SDK";

    private VISXLog() {
    }

    public static void log(LogType type, String source, String message, VisxLogLevel level, String method,
                           VisxAdSDKManager manager) {
        Log.println(level.priority, TAG, source + "." + method + " [" + type + "]: " + message);
    }

    public static void a(LogType type, String source, String message, VisxLogLevel level, String method,
                         VisxAdSDKManager manager) {
        log(type, source, message, level, method, manager);
    }
}
