// Stand-in for com.zendelia.visx.sdk.VisxAdSDKManager of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.tracker.ActionTracker;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * The VIS.X ad manager as the tree's VIS.X pieces read it: the state of one ad placement. It requests
 * nothing from an ad server: requestAd answers no fill (code 202) through the action tracker.
 * Some callers use the SDK's obfuscated names: m and i() are the context, p the anchor view, q and l()
 * the ad view, m() the container wrapper, a(Runnable) runs on the main thread.
 */
public class VisxAdSDKManager {
    /** Managers by instance id, for the expand modal to find its ad. */
    public static final HashMap<String, WeakReference<VisxAdSDKManager>> instanceMap = new HashMap<>();

    public final Context context;
    public final Context m;
    public final String instanceId = UUID.randomUUID().toString();
    public final WeakReference<VisxAdSDKManager> instanceReference = new WeakReference<>(this);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public View anchorView;
    public View p;
    public VisxAdView visxAdView;
    public VisxAdView adView;
    public VisxAdView q;
    public VisxAdViewContainer visxAdViewContainer;
    public VisxContainerWrapperView containerWrapperView;
    public ViewGroup adParentLayout;
    public Button closeButton;
    public Activity modalActivity;

    public Size adSize;
    public MraidProperties.State mraidState = MraidProperties.State.LOADING;
    public boolean isInterstitial;
    public boolean interstitialAlreadyCalled;
    public boolean isUnloaded;

    /** The app's listener; the internal one is the manager's own. Both do nothing until set. */
    public ActionTracker callbackListener = new ActionTracker() { };
    public ActionTracker internalCallbackListener = new ActionTracker() { };
    public ActionTracker adViewCallbackImpl = new ActionTracker() { };
    public ActionTracker interstitialCallbackImpl = new ActionTracker() { };
    public final InternalActionTrackerImpl internalActionTracker = new InternalActionTrackerImpl(this);
    public ActionTracker actionTracker = internalActionTracker;
    public final HeaderBiddingHandler headerBiddingHandler = new HeaderBiddingHandler(this);
    public final ViewStateHandler viewStateHandler = new ViewStateHandler();
    public final ViewportProperties viewportProperties = new ViewportProperties();

    /** The pending retry of a failed request, and how many tries are left. */
    public Runnable retryTask;
    public int retryCount = 3;

    public VisxAdSDKManager(Context context) {
        this.context = context;
        this.m = context;
    }

    /** No ad server is asked: the request ends as no fill. */
    public void requestAd() {
        getActionTracker().onAdLoadingFailed("VIS.X: There is no ad to show.", 202, true);
    }

    public ActionTracker getActionTracker() {
        return actionTracker;
    }

    public InternalActionTrackerImpl getInternalActionTracker() {
        return internalActionTracker;
    }

    public VisxAdViewContainer getVisxAdViewContainer() {
        return visxAdViewContainer;
    }

    public VisxContainerWrapperView getContainerWrapperView() {
        return containerWrapperView;
    }

    public VisxContainerWrapperView m() {
        return containerWrapperView;
    }

    public VisxAdView getCurrentAdView() {
        return visxAdView;
    }

    public VisxAdView l() {
        return visxAdView;
    }

    public Context i() {
        return context;
    }

    public void runOnMainThread(Runnable task) {
        handler.post(task);
    }

    public void a(Runnable task) {
        runOnMainThread(task);
    }

    public void setAdLabel(String label) {
        if (containerWrapperView != null) {
            containerWrapperView.displayAdvertisingLabel(label);
        }
    }

    public void closeModalActivity() {
        if (modalActivity != null) {
            modalActivity.finish();
            modalActivity = null;
        }
    }

    /** Before an unload: the ad is hidden and its viewability no longer measured. */
    public void prepareClose() {
        mraidState = MraidProperties.State.HIDDEN;
        if (visxAdView != null) {
            visxAdView.stopViewableThread();
        }
    }

    /** Stops the retries and the viewability measure. */
    public void stop() {
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
        if (visxAdView != null) {
            visxAdView.stopViewableThread();
        }
    }

    /** Whether the ad is expanded, as the expand and resize handlers set it. */
    public static final class ViewStateHandler {
        public boolean expanded;

        public void reset() {
            expanded = false;
        }
    }

    /** Size of the ad's viewport in dp. */
    public static final class ViewportProperties {
        public int width;
        public int height;

        public int getViewportWidth() {
            return width;
        }

        public int getViewportHeight() {
            return height;
        }
    }
}
