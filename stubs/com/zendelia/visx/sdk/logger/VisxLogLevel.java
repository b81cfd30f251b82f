// Stand-in for com.zendelia.visx.sdk.logger.VisxLogLevel of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.logger;

import android.util.Log;

/**
 * Severity of a VIS.X log line, with the android.util.Log priority VISXLog writes it at.
 */
public enum VisxLogLevel {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    NOTICE(Log.INFO),
    WARNING(Log.WARN);

    public final int priority;

    VisxLogLevel(int priority) {
        this.priority = priority;
    }
}
