// Stand-in for com.zendelia.visx.sdk.logger.LogType of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.logger;

/**
 * Where a VIS.X log line goes: the console, the SDK's remote log, or both. The stand-in sends nothing
 * remote, so VISXLog writes every kind to the console.
 */
public enum LogType {
    CONSOLE,
    REMOTE_LOGGING,
    CONSOLE_REMOTE_LOGGING
}
