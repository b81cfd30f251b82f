// Stand-in for the ironSource SDK's device environment (com.ironsource.environment), which no registry
// serves: the members that app/diagnostics2 calls. The SDK is never started here, so no crash-report
// configuration is ever received.
package com.ironsource.environment;

import android.content.Context;

public final class EnvironmentInfo {
    /** The advertising id, once the advertising-id lookup answered. */
    public static volatile String advertisingId;

    private EnvironmentInfo() {
    }

    /** The crash reporter's {report id, enabled} from the SDK's configuration; null without one. */
    public static String[] getReportConfig(Context context) {
        return null;
    }
}
