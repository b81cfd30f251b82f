// Stand-in for com.zendelia.visx.sdk.logger.VisxLogEvent of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.logger;

/**
 * Events of the SDK's remote log; the tree's handlers name only this one.
 */
public enum VisxLogEvent {
    AD_REQUEST_STARTED
}
