/*
 * Moves the ad view to a requested vertical position and remembers the last one, so a repeated
 * value causes no further setY call; failures are logged remotely.
 */
package com.zendelia.visx.sdk.adview.effect;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import java.util.Timer;

public class ManualUnderstitialHandler {
  public float lastY = 0;
  public Timer timer;

  public final void updateViewPosition(float desiredY,VisxAdSDKManager sdkManager) {
    // lastY starts at 0, so a first request for 0 leaves the view unmoved.
    if (desiredY != lastY) {
      lastY = desiredY;
      sdkManager.visxAdView.setY(desiredY);
    }
  }

  public final void logUnderstitialFailed(String error,VisxAdSDKManager sdkManager) {
    VISXLog.log(LogType.REMOTE_LOGGING, "ManualUnderstitialHandler", "UnderstitialEffectFailed : " + error, VisxLogLevel.NOTICE, "updateView", sdkManager);
  }
}
