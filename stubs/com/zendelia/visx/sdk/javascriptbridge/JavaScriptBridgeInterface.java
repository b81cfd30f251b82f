// Stand-in for com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridgeInterface of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.javascriptbridge;

/**
 * The object VisxAdView exposes to the ad's JavaScript as "mraid_bridge"; its methods are the bridge's
 * own @JavascriptInterface methods.
 */
public interface JavaScriptBridgeInterface {
}
