/*
 * Positions the ad view inside its container for the understitial effect, using an anchor
 * percentage and a top offset. When the container or the ad view is missing, it logs the failure
 * remotely instead.
 */
package com.zendelia.visx.sdk.adview.effect;

import android.graphics.Rect;
import android.view.View;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

public class ManualUnderstitialHandlerCrossPlatform {

  public void updateView(double anchorPercentage, double top, VisxAdSDKManager sdkManager) {
    if (sdkManager.getVisxAdViewContainer() != null && sdkManager.visxAdView != null) {
      View visxAdViewContainer = sdkManager.getVisxAdViewContainer();
      Rect localVisibleRect = new Rect();
      visxAdViewContainer.getLocalVisibleRect(localVisibleRect);
      Rect viewableAreaRect = DisplayUtil.getViewableAreaRect(sdkManager.getVisxAdViewContainer());
      // setY(-(height - top2)) puts the ad's bottom edge here; for example, height 500 and a
      // visible bottom of 198 give top2 200 and y -300.
      int top2 = localVisibleRect.bottom + 2;
      int bottom2 = viewableAreaRect.bottom;

      int[] viewYPositionRelativeToGlobalWindow = new int[2];
      sdkManager.getVisxAdViewContainer().getLocationInWindow(viewYPositionRelativeToGlobalWindow);

      int adWebViewTopPosition = viewYPositionRelativeToGlobalWindow[1];

      // Nothing moves while anchorPercentage is 0 or less. A top of 0 or less is negated and
      // scaled by density, so -10 at density 2 gives y 20, and 100 percent resets y to 0.
      if (anchorPercentage > 0) {
        if (top <= 0) {
          sdkManager.visxAdView.setY(DisplayUtil.getDensity(sdkManager.context) * (float) -top);
        } else if (anchorPercentage == 100) {
          sdkManager.visxAdView.setY(0);
        } else {
          if (adWebViewTopPosition <= bottom2) {
            sdkManager.visxAdView.setY(-(sdkManager.visxAdView.getHeight() - top2));
          }
        }
      }
    } else {
      VISXLog.log(LogType.REMOTE_LOGGING, "ManualUnderstitialHandlerCrossPlatform", "UnderstitialEffectFailed : VisxAdViewContainer and/or VisxAdView is null", VisxLogLevel.NOTICE, "updateView", sdkManager);
    }
  }
}
