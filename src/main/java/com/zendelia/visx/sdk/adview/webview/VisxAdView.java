/*
 * Wraps an Android WebView that shows ad markup and drives its MRAID-style JavaScript. The
 * constructor turns on JavaScript and autoplay and attaches the bridge object. Every outgoing
 * notification is built as a script string and queued through evaluateJs. Visibility and
 * viewability share the viewableThread field: becoming visible starts a new ViewableStateThread
 * with this view as its listener, while hiding or detaching stops it. The thread reports back
 * through onViewableChange, which forwards the value to setViewable.
 */
package com.zendelia.visx.sdk.adview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.ViewableStateThread;
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridgeInterface;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.util.display.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * VisxAdView (i.e. Web view) to show ads in and send MRAID events and state changes to its JavaScript.
 */
@SuppressLint("ViewConstructor")
public class VisxAdView extends WebView implements ViewableStateThread.ViewableChangeListener {
    public static final String logTag = "VisxAdView";
    /**
     * Current viewability thread, or null when none is referenced; it is replaced on each
     * visibility change and cleared on detach.
     */
    public ViewableStateThread viewableThread;
    /**
     * Held weakly so the view does not keep the SDK manager alive; it is handed on to each new
     * viewability thread.
     */
    public final WeakReference<VisxAdSDKManager> managerRef;
    /**
     * Captured once here; notifySizeChange divides pixel sizes by it to report density-independent
     * units.
     */
    public float density;

    /**
     * True between onAnimationStart and onAnimationEnd, so onSizeChanged skips intermediate sizes
     * and the end callback reports the final size once.
     */
    public volatile boolean animating = false;

    public VisxAdView(Context context, JavaScriptBridgeInterface jsbi, VisxAdSDKManager manager) {
        super(context);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        final WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        managerRef = new WeakReference<>(manager);

        // MRAID JavaScriptBridge
        if (jsbi != null) {
            // Exposes the bridge to page scripts under the global name mraid_bridge; without a
            // bridge the view is still built and only a warning is logged.
            this.addJavascriptInterface(jsbi, "mraid_bridge");
        } else {
            VISXLog.log(LogType.REMOTE_LOGGING, logTag, "JavaScriptBridgeNotFound",
                VisxLogLevel.WARNING, "constructor", manager);
        }

        // Starts hidden, and onVisibilityChanged starts a viewability thread only on VISIBLE, so
        // no tracking runs until the view is shown.
        this.setVisibility(View.INVISIBLE);
        this.setBackgroundColor(Color.TRANSPARENT);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // Clears the flag before reporting, so later resizes are reported again.
        this.animating = false;
        this.notifySizeChange(this.getWidth(), this.getHeight());
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        this.animating = true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.stopViewableThread();

        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero old width or height means the view had no previous size, so nothing is sent; 0x0
        // to 320x50 is skipped, while 320x50 to 320x250 is reported.
        if (oldw == 0 || oldh == 0) {
            return;
        }
        if (this.animating) {
            return;
        }

        notifySizeChange(w, h);
    }

    @Override
    public void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any running thread is flagged to stop and dropped before a new one starts, so at most
        // one thread is referenced; unlike stopViewableThread, it is not interrupted here.
        if (this.viewableThread != null && this.viewableThread.isAlive()) {
            this.viewableThread.stopped = true;
            this.viewableThread = null;
        }

        if (visibility == View.VISIBLE) {
            // A new thread object is created each time, because a Java thread cannot be started
            // twice.
            this.viewableThread = new ViewableStateThread(this, false, this.managerRef);
            this.viewableThread.start();
        } else {
            // A view that is not visible is reported as not viewable at once.
            this.onViewableChange(false);
        }
    }

    public void stopViewableThread() {
        if (this.viewableThread != null && this.viewableThread.isAlive()) {
            this.viewableThread.stopped = true;
            // The interrupt wakes the thread if it is sleeping or waiting; clearing the field
            // makes getExposureChange return 0 afterwards.
            this.viewableThread.interrupt();
            this.viewableThread = null;
        }
    }

    public void setFocusedElementType(final String val) {
        if (val.contains("input")) {

        } else if (val.contains("select")) {

        }
    }

    /**
     * fireSuccess
     * fire a success event to mraid.js.
     * action The action that succeeded
     */
    public void fireSuccess(final String action) {
        final HashMap<String, String> mraidParams = new HashMap<>();
        mraidParams.put("action", action);
        this.fireEventWithData("success", mraidParams);
    }

    /**
     * fireError
     * fire an error event to mraid.js.
     * message Human-readable, detailed description of error
     * action Where the error originated
     */
    public void fireError(final String message, final String action) {
        final HashMap<String, String> mraidParams = new HashMap<>();
        mraidParams.put("message", message);
        mraidParams.put("action", action);
        this.fireEventWithData("error", mraidParams);
    }

    /**
     * fireEvent
     * Fire generic mraid events with data
     */
    public final void fireEventWithData(final String event, final HashMap<String, String> data) {
        // The event name goes inside single quotes as given, while JSONObject serializes and
        // escapes the data map; the key order of the output may vary.
        this.evaluateJs("mraid.fireEvent('" + event + "', " + (new JSONObject(data)).toString() + ");");
    }

    public final void fireEvent(final String event) {
        this.evaluateJs("mraid.fireEvent('" + event + "');");
    }

    public final void notifySizeChange(int w, int h) {
        // Pixels are divided by density and rounded; 960x150 px at density 3.0 is sent as width
        // 320 and height 50.
        evaluateJs("mraid.fireEvent('sizeChange', {'width':" + Math.round(w / density) + ", 'height':" + Math.round(h / density) + "});");
    }

    public void getAbsoluteScreenSize() {
        evaluateJs("mraid.getAbsoluteScreenSize()");
    }

    public void setState(final MraidProperties.State state) {
        this.evaluateJs("mraid.setState('" + state + "');");
    }

    public void setViewable(final boolean viewable) {
        // The typeof guard turns the call into a no-op on pages without non_mraid.
        this.evaluateJs("if(typeof non_mraid !== 'undefined') \tnon_mraid.setViewable(" + viewable + ");");
    }

    public void setDefaultPosition(final Rect adRect) {
        // Waits for a layout pass, because screen location and size are known only after layout;
        // passes with zero width or height leave the listener registered.
        final ViewTreeObserver vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                getLocationOnScreen(location);

                if (getWidth() != 0 && getHeight() != 0) {
                    int x = adRect.left - location[0];
                    int y = adRect.top - location[1];

                    // The offsets are negated, so x and y give the view's position relative to
                    // adRect; with adRect.left 0 and the view at screen x 40, x becomes 40 before
                    // the dp conversion.
                    x = DisplayUtil.toDp(-x, getContext());
                    y = DisplayUtil.toDp(-y, getContext());
                    int width = DisplayUtil.toDp(VisxAdView.this.getWidth(), getContext());
                    int height = DisplayUtil.toDp(VisxAdView.this.getHeight(), getContext());

                    String json =
                        "{ \"x\" : " + x +
                            " , \"y\" : " + y +
                            " , \"width\" : " + width +
                            " , \"height\" : " + height +
                            " }";

                    VisxAdView.this.evaluateJs("non_mraid.setDefaultPosition('" + json + "');");

                    // Removed only after a report is sent, so each setDefaultPosition call sends
                    // at most one position.
                    VisxAdView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Returns the exposure measured by the viewable state thread, or 0 if there is none.
     */
    public double getExposureChange() {
        // Returns 0 before the view is first shown, after the thread is stopped, or while the
        // thread has no viewability manager.
        if (this.viewableThread == null || this.viewableThread.viewabilityManager == null) {
            return 0.0d;
        } else {
            return this.viewableThread.viewabilityManager.exposedRatio;
        }
    }

    public void setExposedPercentage(double exposedRatio) {

    }

    public void evaluateJs(final String javascript) {
        // post queues the call on the view's UI thread, so any thread may call this; the null
        // callback discards the script's result.
        post(() -> evaluateJavascript(javascript, null));
    }

    @Override
    public void onViewableChange(boolean isViewable) {
        this.setViewable(isViewable);
    }
}
