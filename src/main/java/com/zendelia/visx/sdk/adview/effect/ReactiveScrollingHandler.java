/*
 * Forwards scroll positions of a ScrollView anchor to the ad creative by calling
 * mraid.visxOnScroll with an offset, the scroll position and the change since the last event.
 * enableScrollSync sends an initial call and registers one scroll listener per manager, replacing
 * any earlier one. The listener calls onScrollChanged, which measures the delta from the last
 * position stored for that anchor view. The public static scroll fields are shared by every
 * manager, while the last position is kept per view.
 */
package com.zendelia.visx.sdk.adview.effect;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ReactiveScrollingHandler {

  /**
   * These fields are static; the last scroll position behind them is kept per scroll view.
   */
  private static final Map<View, Integer> lastScrollYByView = new WeakHashMap<>();
  /**
   * Weakly keyed by manager; the stored listener is the one removed on the next enable call for
   * that manager.
   */
  private static final Map<VisxAdSDKManager, WeakReference<ViewTreeObserver.OnScrollChangedListener>> scrollListeners = new WeakHashMap<>();
  public static int scrollAnchor = 0;
  public static int previousScrollY = 0;
  public static int currentScrollY = 0;
  /**
   * Delta in dp from the latest scroll event of any manager; it is 0 until one has been handled
   * and is sent as-is by the initial call in enableScrollSync.
   */
  public static int scrollDelta = 0;

  public static void enableScrollSync(VisxAdSDKManager sdkManager, final int adPercentage) {
    // The anchor is cast to ScrollView and needs a first child, whose height feeds the offset;
    // without one the failure is logged and no listener is added.
    if (sdkManager.anchorView == null || ((ScrollView) sdkManager.anchorView).getChildAt(0) == null) {
      logScrollEnableFailed("Scroll view child at 0 position is NULL", "initScrollView", sdkManager);
      return;
    }
    // Example: a 3000 px content child and adPercentage 200 give an offset of 2800 px before
    // conversion with pxToDp.
    int anchorOffset = ((ScrollView) sdkManager.anchorView).getChildAt(0).getHeight() - adPercentage;

    int adPercentageInDp = DisplayUtil.pxToDp(anchorOffset, sdkManager.context);
    int scrollViewHeightInDp = DisplayUtil.pxToDp(anchorOffset, sdkManager.context);

    sdkManager.visxAdView.evaluateJs(
            "mraid.visxOnScroll("
                    + adPercentageInDp
                    + ", "
                    + scrollViewHeightInDp
                    + ", "
                    + DisplayUtil.pxToDp(sdkManager.anchorView.getScrollY(), sdkManager.context)
                    + ", "
                    + scrollDelta
                    + ");"
    );

    // Each call replaces the scroll listener added by an earlier call for the same manager.
    WeakReference<ViewTreeObserver.OnScrollChangedListener> previousRef = scrollListeners.get(sdkManager);
    ViewTreeObserver.OnScrollChangedListener previous = previousRef != null ? previousRef.get() : null;
    // Removing the earlier listener first keeps a second enable call from running onScrollChanged
    // twice per scroll.
    if (previous != null) {
      sdkManager.anchorView.getViewTreeObserver().removeOnScrollChangedListener(previous);
    }
    ViewTreeObserver.OnScrollChangedListener listener =
            () -> onScrollChanged(sdkManager, adPercentageInDp, adPercentage);
    sdkManager.anchorView.getViewTreeObserver().addOnScrollChangedListener(listener);
    scrollListeners.put(sdkManager, new WeakReference<>(listener));
    VISXLog.log(LogType.REMOTE_LOGGING, "ReactiveScrollingHandler", "VisxOnScrollEnableSuccess", VisxLogLevel.INFO, "initScrollView", sdkManager);
  }

  public static void onScrollChanged(VisxAdSDKManager sdkManager, int adPercentageInDp, int adPercentage) {
    currentScrollY = DisplayUtil.pxToDp(sdkManager.anchorView.getScrollY(), sdkManager.context);
    // The first event for a view finds no stored value, so its delta is measured from 0: scrolling
    // to 40 dp first reports 40, then moving to 55 dp reports 15.
    Integer lastScrollY = lastScrollYByView.get(sdkManager.anchorView);
    previousScrollY = lastScrollY != null ? lastScrollY : 0;
    scrollDelta = currentScrollY - previousScrollY;
    VisxAdView vAdView = sdkManager.visxAdView;
    // The position is recorded even when the ad view is null, so the next delta stays correct.
    if (vAdView != null) {
      vAdView.evaluateJs(
              "mraid.visxOnScroll("
                      + adPercentageInDp
                      + ", "
                      + DisplayUtil.pxToDp(((ScrollView) sdkManager.anchorView).getChildAt(0).getHeight() - adPercentage, sdkManager.context)
                      + ", " + DisplayUtil.pxToDp(sdkManager.anchorView.getScrollY(), sdkManager.context)
                      + ", " + scrollDelta
                      + ");"
      );
    }
    previousScrollY = currentScrollY;
    // Stored per anchor view, so managers sharing one view share the same history.
    lastScrollYByView.put(sdkManager.anchorView, currentScrollY);
  }

  public static void logScrollEnableFailed(String error, String category, VisxAdSDKManager sdkManager) {
    VISXLog.log(LogType.REMOTE_LOGGING, "ReactiveScrollingHandler", "VisxOnScrollEnableFailed : " + error, VisxLogLevel.NOTICE, category, sdkManager);
  }
}
