package com.zendelia.visx.sdk.adview.effect;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.visx.sdk.UnderstitialRecyclerScrollListener;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.util.display.DisplayUtil;
import com.zendelia.visx.sdk.util.display.SizeManager;

import tasks.UnderstitialLayoutRunnable;

import app.ads.effects.UnderstitialScrollListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the ad view inside the window rect of the scrolling view while its container scrolls,
 * according to the understitial type.
 */
public final class UnderstitialHandler {

    public UnderstitialType type;
    public boolean scrollListenerDisabled;

    public View.OnScrollChangeListener scrollChangeListener;
    public RecyclerView.OnScrollListener recyclerScrollListener;
    public VisxAppCompatScrollView.OnScrollChangeListener appCompatScrollListener;
    public ViewTreeObserver.OnScrollChangedListener treeScrollListener;

    // ScrollListeners for ScrollViews, indexed by corresponding VisxAdViewContainer's hash code
    public static final Map<Integer, View.OnScrollChangeListener> scrollChangeListeners = new HashMap();
    // ScrollListeners for RecyclerViews, indexed by corresponding VisxAdViewContainer's hash code
    public static final Map<Integer, RecyclerView.OnScrollListener> recyclerScrollListeners = new HashMap();

    // The container holding the ad view
    public VisxAdViewContainer adViewContainer;

    // Top and bottom of the scrolling view's rect in the window, within which the ad is positioned.
    public int topBound;
    public int bottomBound;

    public boolean heightApplied = false;


    /**
     * The bounds are read once, here. Later moves or resizes of adVisibilityLimit do not change
     * topBound or bottomBound.
     */
    public UnderstitialHandler(VisxAdViewContainer adViewContainer, View adVisibilityLimit, UnderstitialType type, boolean scrollListenerDisabled) {
        Rect bounds = DisplayUtil.b(adVisibilityLimit);
        topBound = bounds.top;
        bottomBound = bounds.bottom;
        this.adViewContainer = adViewContainer;
        this.type = type;
        this.scrollListenerDisabled = scrollListenerDisabled;
    }


    /**
     * Throws RuntimeException, after logging, when the container or p is null, when a RecyclerView
     * lacks a LinearLayoutManager, or when p is neither a RecyclerView nor a ScrollView.
     */
    public static void startUnderstitial(UnderstitialType type, boolean scrollListenerDisabled, VisxAdSDKManager visxAdSDKManager) throws RuntimeException{
        if (visxAdSDKManager.getVisxAdViewContainer() !=null && visxAdSDKManager.p !=null) {


            // Create the new handler and attach it to the adViewContainer
            UnderstitialHandler handler = new UnderstitialHandler(visxAdSDKManager.getVisxAdViewContainer(), visxAdSDKManager.p, type, scrollListenerDisabled);

            // The handler is attached before the view-type checks, so the container keeps it even
            // when one of the checks below throws.
            visxAdSDKManager.getVisxAdViewContainer().setUnderstitialHandler(handler);

            // Automatically initialize the scroll handler based on
            // the parameter adCellLayout's view type
            if (visxAdSDKManager.p instanceof RecyclerView) {
                RecyclerView adCellLayout = (RecyclerView) visxAdSDKManager.p;
                // Subclasses such as GridLayoutManager pass this check because they extend
                // LinearLayoutManager.
                if (!(adCellLayout.getLayoutManager() instanceof LinearLayoutManager)) {
                    String error = "Unhandled LayoutManager. Layout manager need to be of type LinearLayoutManager";
                    logFailure(error, "layoutManagerError", visxAdSDKManager);
                    throw new RuntimeException(error);
                }

                handler.logSuccess("initRecyclerHandler", visxAdSDKManager);
                // Unlike the ScrollView path, scrollListenerDisabled is not consulted here, so a
                // RecyclerView always gets a listener.
                handler.recyclerScrollListener = new UnderstitialRecyclerScrollListener(handler);
                // Add the OnScrollListener to the static map
                RecyclerView.OnScrollListener previous = recyclerScrollListeners.put(handler.adViewContainer.hashCode(), handler.recyclerScrollListener);
                // A container with the same hash code replaces its earlier entry in the map, and
                // that earlier listener is detached from the adCellLayout.
                if (previous != null) {
                    adCellLayout.removeOnScrollListener(previous);
                }
                // Only this handler's OnScrollListener is attached to the adCellLayout
                adCellLayout.addOnScrollListener(handler.recyclerScrollListener);
            } else if (visxAdSDKManager.p instanceof ScrollView) {
                handler.initScrollViewHandler((ScrollView) visxAdSDKManager.p, visxAdSDKManager);
            } else {
                String error_viewType = "Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these";
                logFailure(error_viewType, "viewTypeError", visxAdSDKManager);
                throw new RuntimeException(error_viewType);
            }
        }
        else{
            String error = "Some required properties (context, visxAdViewContainer, viewElement or adCellLayout) have null value";
            logFailure(error, "parameterError", visxAdSDKManager);
            throw new RuntimeException(error);
        }

    }

    public static void removeUnderstitial(VisxAdSDKManager visxAdSDKManager){

        if(visxAdSDKManager.p instanceof ScrollView || visxAdSDKManager.p instanceof  RecyclerView) {
           // The container is reset to MATCH_PARENT by WRAP_CONTENT before the listeners are
           // removed.
           if(visxAdSDKManager.getVisxAdViewContainer()!=null && visxAdSDKManager.getVisxAdViewContainer().getUnderstitialHandler()!=null) {
               // Changing the size of the ad

               SizeManager.a(visxAdSDKManager.getVisxAdViewContainer(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

               // Removing the listeners according to the element type
               UnderstitialHandler handler = visxAdSDKManager.getVisxAdViewContainer().getUnderstitialHandler();

               if (visxAdSDKManager.p instanceof RecyclerView) {
                   if (handler.recyclerScrollListener != null) {
                       ((RecyclerView) visxAdSDKManager.p).removeOnScrollListener(handler.recyclerScrollListener);
                       recyclerScrollListeners.remove(handler.adViewContainer.hashCode());
                   }
               } else if (visxAdSDKManager.p instanceof ScrollView) {
                   if (handler.scrollChangeListener != null) {
                       // The ScrollView's forwarding listener is cleared only once no container's
                       // listener remains in scrollChangeListeners.
                       scrollChangeListeners.remove(handler.adViewContainer.hashCode());
                       if (scrollChangeListeners.isEmpty()) {
                           visxAdSDKManager.p.setOnScrollChangeListener(null);
                       }
                   }
               } else {
                   String error_viewType = "Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these";
                   logFailure(error_viewType, "viewTypeError", visxAdSDKManager);
                   throw new RuntimeException(error_viewType);
               }


           }

        }

    }


    public final void initScrollViewHandler(ScrollView adCellLayout, VisxAdSDKManager visxAdSDKManager) {
        // Create the OnScrollChangeListener
        logSuccess("initScrollHandler", visxAdSDKManager);

        // When disabled, nothing is registered and scrollChangeListener stays null, so
        // removeUnderstitial leaves this ScrollView untouched.
        if(!scrollListenerDisabled) {
            scrollChangeListener = new UnderstitialScrollListener(this);
            // Add the OnScrollChangeListener to the static map
            scrollChangeListeners.put(adViewContainer.hashCode(), scrollChangeListener);

            // Set a listener on the adCellLayout that forwards each scroll change to every listener in the map
            adCellLayout.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                for (Map.Entry<Integer, View.OnScrollChangeListener> entry : scrollChangeListeners.entrySet()) {
                    entry.getValue().onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }

    }

    /**
     * updateForType updates the Y position of the ad view
     * depending on the understitial type.
     */
    public final void updateForType(UnderstitialType type) {
        switch (type) {
            case STANDARD:
                adjustChildPosition(false);
                break;
            case MINI:
                boolean v = adViewContainer != null && adViewContainer.getChildAt(0) != null;
                if (v) {
                    View adView = adViewContainer.getChildAt(0);
                    int[] container = new int[2];
                    adViewContainer.getLocationInWindow(container);
                    int adContainerY = container[1];
                    double visiblePercent;
                    Rect currentVisibleRect = new Rect();
                    if (adViewContainer.getGlobalVisibleRect(currentVisibleRect)) {
                        int width = currentVisibleRect.width();
                        // Example: visible 300 x 125 = 37500 against an ad of 300 x 250 = 75000
                        // gives 50. An ad of zero size makes the ratio Infinity (which counts as
                        // fully visible) or NaN (which fails every comparison below).
                        int viewSize = width * currentVisibleRect.height();
                        int adSize = adView.getHeight() * adView.getWidth();
                        visiblePercent = (double) viewSize / (double) adSize * 100D;
                    } else {
                        visiblePercent = 0d;
                    }
                    // Fully visible keeps the ad at the container top. Above topBound, the ad is
                    // pushed down to topBound. Below bottomBound, the ad is left unchanged.
                    // Otherwise the ad's bottom is aligned to bottomBound. Example: bottomBound
                    // 1900, container Y 1500 and ad height 250 give setY(150), so the ad ends at
                    // window Y 1900.
                    if (visiblePercent >= 100d) {
                        adView.setY(0);
                    } else if (adContainerY - topBound < 0) {
                        // Example: container Y 40 and topBound 100 give setY(60), so the ad's
                        // window top stays at 100.
                        adView.setY(-adContainerY + topBound);
                    } else if (adContainerY > bottomBound) {
                    } else {
                        adView.setY(-adContainerY + bottomBound - adView.getHeight());
                    }
                } else {
                    // Something has gone wrong and the adView container and its children are null.
                    // Give up on the animation.
                    Log.e("UnderstitialHandler", "VisxAdViewContainer OR VisxAdView is NULL");
                }
                break;
            case UNIVERSAL:
                adjustChildPosition(true);
                break;
        }
    }

    /**
     * Moves the ad view so that it stays at the top bound while its container scrolls.
     *
     * @param adjustHeight true for adjusting the height of the [adViewContainer]
     */
    public final void adjustChildPosition(boolean adjustHeight) {
        boolean v = adViewContainer != null && adViewContainer.getChildAt(0) != null;
        if (v) {
            // Get the X and Y of the container in the window
            int[] container = new int[2];
            adViewContainer.getLocationInWindow(container);
            // For UNIVERSAL, resize the container once to the height between the bounds
            if (adjustHeight && !heightApplied) {
                heightApplied = true;
                int sumBounds = bottomBound - topBound;
                SizeManager.a(adViewContainer, ViewGroup.LayoutParams.MATCH_PARENT, sumBounds);
            }

            int adContainerY = container[1];
            // This keeps the ad's window top at topBound. Example: container Y 600 and topBound
            // 100 give setY(-500).
            adViewContainer.getChildAt(0).setY(-adContainerY + topBound);
        } else {
            // Something has gone wrong and the adView container and its children are null.
            // Give up on the animation.
            Log.e("UnderstitialHandler", "VisxAdViewContainer OR VisxAdView is NULL");
        }
    }

    /**
     * Posts the understitial layout task through the SDK manager.
     */
    public static void registerLayoutListener(VisxAdSDKManager visxAdSDKManager) {
        visxAdSDKManager.a(new UnderstitialLayoutRunnable(visxAdSDKManager, 2));
    }

    public final void logSuccess(String methode, VisxAdSDKManager visxAdSDKManager){

        VISXLog.a(LogType.REMOTE_LOGGING, "UnderstitialHandler", "UnderstitialEffectSuccess Type: "+type, VisxLogLevel.DEBUG, methode, visxAdSDKManager);

    }

    public static void logFailure(String failMessage, String methode, VisxAdSDKManager visxAdSDKManager){

        VISXLog.a(LogType.REMOTE_LOGGING, "UnderstitialHandler", "UnderstitialEffectFailed : " + failMessage, VisxLogLevel.NOTICE, methode, visxAdSDKManager);

    }

    /**
     * STANDARD pins the ad to topBound, MINI clamps it between the bounds, and UNIVERSAL pins it
     * like STANDARD and also resizes the container once.
     */
    public enum UnderstitialType {
        STANDARD,
        MINI,
        UNIVERSAL
    }
}
