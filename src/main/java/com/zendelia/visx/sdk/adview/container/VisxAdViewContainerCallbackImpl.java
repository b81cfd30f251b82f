/*
 * Receives lifecycle events from the ad container and applies them to the shared VisxAdSDKManager.
 * Closing an expanded ad returns the MRAID state to DEFAULT and resumes the app, and closing hides
 * the soft keyboard. Destroying marks interstitials HIDDEN and stops the manager, while rotation
 * and first sizing are handed to SizeManager. Each handler skips its work on the manager when the
 * manager is null.
 */
package com.zendelia.visx.sdk.adview.container;

import android.content.Context;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.display.SizeManager;

public class VisxAdViewContainerCallbackImpl implements VisxAdViewContainer.Callback {

  public final VisxAdSDKManager sdkManager;

  public VisxAdViewContainerCallbackImpl(VisxAdSDKManager sdkManager) {
    this.sdkManager = sdkManager;
  }

  @Override
  public void onCloseExpandedAd() {
    MraidProperties.State state = MraidProperties.State.DEFAULT;
    if (sdkManager != null) {
      VisxAdView visxAdView = sdkManager.visxAdView;
      if (visxAdView != null) {
        // The manager's copy and the ad view's state are set together so both report DEFAULT;
        // neither changes while the ad view is null.
        sdkManager.mraidState = state;
        visxAdView.setState(state);
      }
    }
    // Resume callbacks go to both listeners only for non-interstitial ads; after an interstitial
    // they stay silent.
    if (sdkManager != null && !sdkManager.interstitialAlreadyCalled) {
      sdkManager.adViewCallbackImpl.onAdResumeApplication();
      sdkManager.interstitialCallbackImpl.onAdResumeApplication();
    }
  }

  @Override
  public void onClosed() {
    if (sdkManager != null) {
      View adView = sdkManager.visxAdView;
      Context context = sdkManager.context;
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        // The ad view's window token picks the window the keyboard belongs to; flag 0 hides it
        // without conditions.
        imm.hideSoftInputFromWindow(adView.getWindowToken(), 0);
      } else {
        Log.d("VISX_SDK --->", "InputMethodManager is null");
      }
    }
  }

  @Override
  public void onDestroy() {
    if (sdkManager != null) {
      // Only interstitials move to HIDDEN before stopping; other ads keep their state, and stop
      // runs in both cases.
      if (sdkManager.interstitialAlreadyCalled) {
        MraidProperties.State state = MraidProperties.State.HIDDEN;
        VisxAdView visxAdView = sdkManager.visxAdView;
        if (visxAdView != null) {
          sdkManager.mraidState = state;
          visxAdView.setState(state);
        }
      }
      sdkManager.stop();
    }
  }

  @Override
  public void onRotate() {
    if (sdkManager != null) {
      SizeManager.handleRotation(sdkManager);
    }
  }

  @Override
  public void onSizeInitialized(int width, int height) {
    if (sdkManager != null) {
      // The size is stored first because applyAdSize reads it from the manager.
      sdkManager.adSize = new Size(width, height);
      SizeManager.applyAdSize(sdkManager);
    }
  }

  @Override
  public void interstitialConsumed() {
    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "VisxAdViewContainerCallbackImpl", "InterstitialAlreadyCalled",
        VisxLogLevel.WARNING, "interstitialConsumed", sdkManager);
  }
}
