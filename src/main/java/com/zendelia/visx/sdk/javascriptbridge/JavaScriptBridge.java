/*
 * Exposes native ad-container operations to ad creatives running in a WebView, and every method
 * marked @JavascriptInterface can be called from the page's script under the mraid names used in
 * its log messages. Each call acts on the VisxAdSDKManager given at construction. Query calls read
 * device or layout state and return it as a small JSON string. Action calls change the manager's
 * placement, state and effect handlers, then report back through evaluateJs, fireSuccess or
 * fireError and the manager's callbacks. Some calls depend on earlier ones: setResizeProperties
 * creates the ResizeHandler that resize and close use, getMaxSize fills the maxWidth and maxHeight
 * limits that the placement calls check, and destroy makes every guarded entry point return early
 * through the active flag.
 */
package com.zendelia.visx.sdk.javascriptbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.media.r3_2;
import com.visx.sdk.ReadyListeners;
import com.visx.sdk.UnderstitialTimerTask;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.effect.CompanionHandler;
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandler;
import com.zendelia.visx.sdk.adview.effect.ReactiveScrollingHandler;
import com.zendelia.visx.sdk.adview.effect.StickyHandler;
import com.zendelia.visx.sdk.adview.modal.VisxLandingPageModal;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.BrowserHandler;
import com.zendelia.visx.sdk.mraid.ExpandHandler;
import com.zendelia.visx.sdk.mraid.PlayVideoHandler;
import com.zendelia.visx.sdk.mraid.ResizeHandler;
import com.zendelia.visx.sdk.mraid.UnloadHandler;
import com.zendelia.visx.sdk.mraid.calendar.CalendarHandler;
import com.zendelia.visx.sdk.mraid.close.CloseHandler;
import com.zendelia.visx.sdk.mraid.nativefeature.NativeFeatureUtil;
import com.zendelia.visx.sdk.mraid.properties.EnhancedMraidProperties;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;
import com.zendelia.visx.sdk.mraid.storepicture.StorePictureHandler;
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler;
import com.zendelia.visx.sdk.remote_config.model.ParametersItem;
import com.zendelia.visx.sdk.util.LocationHelper;
import com.zendelia.visx.sdk.util.display.DisplayUtil;
import com.zendelia.visx.sdk.util.display.SizeManager;
import com.zendelia.visx.sdk.util.media.AudioFocusHandler;
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper;

import compat.ReturnListenerAdapter;

import app.ads.dispatch.ActionRunnable;

import placement.UnderstitialLayoutRunnable;

import bridge.BridgeRunnable;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * JavaScript interface that provides the bridge between JavaScript and the native device.
 * <p>
 * This class creates the JavaScript interface for controlling the back-end application. It provides properties
 * and methods for accessing objects in this framework and is an object that allows JavaScript files executed in the
 * WebView to control services from the device.
 */
public class JavaScriptBridge implements JavaScriptBridgeInterface {
    /**
     * Assigned once and shared by all calls; most guard clauses still test it for null, so a
     * bridge built with null just logs and returns from those calls.
     */
    public final VisxAdSDKManager adManager;
    /**
     * Exit-alert texts set by setExitApplicationAlertData and handed to BrowserHandler on each
     * openInBrowser call; null while no alert is configured.
     */
    public EnhancedMraidProperties.AlertData alertData;
    /**
     * Created by the first valid setResizeProperties call and only updated after that; resize,
     * close in the RESIZED state and expand read it, and it stays null until the creative sets
     * resize properties.
     */
    public ResizeHandler resizeHandler;
    /**
     * Replaced by each visxSetPlacementEffect("sticky") call on a non-interstitial ad;
     * visxRefreshPlacement clears its effect when the current effect is "sticky".
     */
    public StickyHandler stickyHandler;
    /**
     * Created by the first visxShowBrandedTakeoverSticky call, so later calls keep the coordinates
     * and image URL from that first call; visxRefreshPlacement re-enables it.
     */
    public CompanionHandler companionHandler;
    /**
     * Landing-page URLs split from the creative's pipe-separated string by setLandingPageURLs;
     * null until that call receives a non-empty value.
     */
    public List<String> landingPageURLs;
    /**
     * Limits in dp computed by getMaxSize, which the placement-dimension and placement-effect
     * calls compare requested sizes against. They start at 0 and change only when the creative
     * calls getMaxSize; maxHeight takes the manager's maxHeightOverride instead when that is not
     * -1.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Copies the useCustomClose flag parsed by the last setExpandProperties call.
     */
    public boolean customCloseEnabled = false;
    /**
     * Cleared by destroy; the JavaScript-facing methods test it first and return early when it is
     * false, so a destroyed bridge does nothing even if the page keeps calling it.
     */
    public boolean active = true;
    /**
     * Viewport size taken from the placement calls' margin arguments: left_margin feeds
     * viewportWidth and top_margin feeds viewportHeight.
     */
    public int viewportWidth = 0, viewportHeight = 0;
    /**
     * Last size sent through updateSizeIfChanged; starting at -1 means the first call with any
     * non-negative size counts as a change.
     */
    public int lastPlacementWidth = -1;
    public int lastPlacementHeight = -1;
    /**
     * Set true after the understitial and default placement effects are applied, and false once a
     * sticky effect starts; the value held at that moment is passed to the StickyHandler
     * constructor.
     */
    public boolean effectActive = false;
    /**
     * RecyclerView listener installed by visxEnableOnScrollEvent, kept so the next call can remove
     * it before adding a new one.
     */
    public ReadyListeners scrollListener;

    /**
     * Creates a JavaScript bridge that allows to communicate between the JavaScript enabled ad files and Android app or SDK.
     *
     * @param adManager VisxAdSDKManager instance
     */
    public JavaScriptBridge(final VisxAdSDKManager adManager) {
        // The bridge starts active with no handlers; the resize, sticky and companion handlers are
        // created only when the creative makes the matching calls.
        this.adManager = adManager;
    }

    /**
     * Returns the layout to its unsized form: the container wraps its content, the ad view is set
     * to 0 by 0, and refreshLayout lets the manager lay out again. It is static and touches no
     * bridge state, so it needs only a manager.
     */
    public static void resetLayout(VisxAdSDKManager adManager) {
        SizeManager.setSize(adManager.getVisxAdViewContainer(), RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        SizeManager.setSize(adManager.visxAdView, 0, 0);
        adManager.refreshLayout();
    }

    /**
     * Sets the ad view's Y position in its parent to 0, so an offset from an earlier effect does
     * not carry over; the placement calls run it after they change dimensions.
     */
    public final void resetAdPosition() {
        if (this.active && adManager != null) {
            if (adManager.visxAdView != null) {
                adManager.visxAdView.setY(0);
            } else {
                Log.w("VISX_SDK --->", "Reset Ad Position - visxAdView is NULL");
            }
            return;
        }
        Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.resetAdPosition() is null");
    }

    /**
     * Closes according to the current MRAID state: a DEFAULT ad is paused and handed to
     * CloseHandler, a RESIZED ad goes back through the ResizeHandler's applyResize, and an
     * EXPANDED ad goes through ExpandHandler.expandAd. An interstitial that is not HIDDEN first
     * fires the will-be-closed and closed callbacks. A HIDDEN ad, as left by visxClosePlacement,
     * or any state not in the switch changes nothing, but clearEffects still runs for every call
     * that passes the guard.
     */
    @Override
    @JavascriptInterface
    public void close() {
        if (!this.active || adManager == null || adManager.visxAdView == null || adManager.adViewWrapper == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.close() are not valid");
            return;
        }
        // Read into a local once, so the RESIZED branch checks and uses the same handler
        // reference.
        ResizeHandler rh = resizeHandler;
        // Nothing to close while the ad is hidden
        if (!adManager.state.equals(MraidProperties.State.HIDDEN)) {
            if (adManager.isInterstitial) {
                adManager.visxCallback.onInterstitialWillBeClosed();
                adManager.internalCallback.onInterstitialWillBeClosed();
                adManager.internalCallback.onAdClosed();
            }
            switch (adManager.state) {
                case DEFAULT:
                    adManager.pause();
                    CloseHandler.close(adManager);
                    break;
                case RESIZED:
                    // Without a handler the RESIZED branch only logs and leaves the layout
                    // unchanged; clearEffects below still runs.
                    if (rh == null) {
                        Log.w("VISX_SDK --->", "ResizeHandler is null");
                        break;
                    }
                    rh.applyResize();
                    break;
                case EXPANDED:
                    ExpandHandler.expandAd(adManager, adManager.visxAdView);
                    break;
            }
        }

        adManager.clearEffects();
    }

    /**
     * Collapses the placement on the UI thread through UnderstitialLayoutRunnable with code 3 when
     * both the ad view and its container exist. For universal ads it then sends the creative a
     * success event for visxClosePlacement. openInAppView calls it when an interstitial leaves for
     * a landing page.
     */
    public void closePlacement(VisxAdSDKManager manager) {
        if (manager.visxAdView != null && manager.getVisxAdViewContainer() != null)
            manager.runOnUiThread(new UnderstitialLayoutRunnable(manager, 3));

        if (manager.isUniversalAd() && manager.visxAdView != null)
            manager.visxAdView.fireSuccess("visxClosePlacement");
    }

    /**
     * Checks only the bridge, manager and ad view; all ten strings go to CalendarHandler as given,
     * and the handler instance is not kept. When the bridge is inactive but a manager exists, the
     * failure is logged remotely; otherwise it goes only to logcat.
     */
    @Override
    @JavascriptInterface
    public void createCalendarEvent(String description, String location, String summary, String start_date, String end_date, String duration_length, String duration_unit, String repeat_freq, String repeat_interval, String repeat_occurrences) {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            if (adManager != null) {
                VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidCreateCalenderFailed : " + "JavaScriptBridge is not active OR some or all properties for mraid.createCalendarEvent() are not valid", VisxLogLevel.INFO, "createCalendarEvent", adManager);
            } else {
                Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.createCalendarEvent() are not valid");
            }
            return;
        }

        new CalendarHandler(adManager, description, location, summary, start_date, end_date, duration_length, duration_unit, repeat_freq, repeat_interval, repeat_occurrences);
    }

    /**
     * Expands only a non-interstitial ad that is neither EXPANDED nor HIDDEN: effects are cleared
     * first, then ExpandHandler.resetAfterResize gets the current resize handler, which is null if
     * setResizeProperties was never called. Every other case is reported through logExpandFailure.
     */
    @Override
    @JavascriptInterface
    public void expand() {
        if (!this.active || adManager == null) {
            if (adManager != null) {
                VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidPlayVideoFailed Error: " + "JavaScriptBridge is not active OR some or all properties for mraid.expand() are not valid", VisxLogLevel.NOTICE, "expand", adManager);
            } else {
                Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.expand() are not valid");
            }
            return;
        }

        VisxAdView view = adManager.visxAdView;
        ResizeHandler rh = resizeHandler;
        MraidProperties.State state = adManager.state;

        // A HIDDEN ad is refused here just like an expanded one, so an ad collapsed by
        // visxClosePlacement cannot be expanded again through this call.
        if (!adManager.isInterstitial && state != MraidProperties.State.EXPANDED && state != MraidProperties.State.HIDDEN) {
            adManager.clearEffects();
            ExpandHandler.resetAfterResize(adManager, view, rh);

            return;
        }

        ExpandHandler.logExpandFailure("Cannot expand due to: Ad is interstitial, Ad is already expanded or ad is closed", adManager);
    }

    /**
     * Returns its argument unchanged while the bridge is active, and an empty string after
     * destroy.
     */
    @Override
    @JavascriptInterface
    public String getAbsoluteScreenSize(String absolute) {
        if (!this.active) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.getAbsoluteScreenSize() are not valid");
            return "";
        }

        return absolute;
    }

    /**
     * Builds {"orientation": ..., "locked": true} from the context's current configuration. An
     * orientation that is neither portrait nor landscape leaves the value empty, giving
     * "orientation":"", and locked is true in every non-empty result. Returns "" when inactive,
     * when the manager is null or when its context is null.
     */
    @JavascriptInterface
    public String getCurrentAppOrientation() {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.getCurrentAppOrientation() is null");
            return "";
        }

        StringBuilder orientationStringJS = new StringBuilder("{\"orientation\":\"");
        String orientationField = "";
        if (adManager.context != null) {
            int orientation = adManager.context.getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationField = "portrait";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationField = "landscape";
                    break;
                default:
                    Log.v("OrientationHandler", "initOrientation(): UNDEFINED, orientation code: " + orientation);
            }
            orientationStringJS.append(orientationField);
            orientationStringJS.append("\", \"locked\": ").append(true).append("}");
        } else {
            Log.v("OrientationHandler", "Context for OrientationHandler.getOrientation() is null");
            return "";
        }

        return orientationStringJS.toString();
    }

    /**
     * Reports the ad's on-screen rectangle in dp as x, y, width and height. x and y are the ad
     * view's screen location minus the screen rect's left and top, so they are relative to that
     * rect. Width and height come from the container, not the ad view. Example: an ad view at (40,
     * 300) px with the rect's top at 80 px gives a y built from 220 px before pxToDp.
     */
    @Override
    @JavascriptInterface
    public String getCurrentPosition() {
        if (!this.active || adManager == null || adManager.visxAdView == null || adManager.context == null || adManager.getVisxAdViewContainer() == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.getCurrentPosition() are not valid");
            return "";
        }
        Rect screen_rect = DisplayUtil.getScreenRect(adManager.context, adManager.anchorView);

        final int[] location = new int[2];
        adManager.visxAdView.getLocationOnScreen(location);

        // Reset the stored viewability value
        if (adManager.visxAdView.viewableThread != null) {
            adManager.visxAdView.viewableThread.viewabilityData.lastViewablePercentage = -1;
        }

        final int height = DisplayUtil.pxToDp(adManager.getVisxAdViewContainer().getHeight(), adManager.context);
        final int width = DisplayUtil.pxToDp(adManager.getVisxAdViewContainer().getWidth(), adManager.context);

        String result = "{ "
                + "\"x\" : " + DisplayUtil.pxToDp(location[0] - screen_rect.left, adManager.context) + " , "
                + "\"y\" : " + DisplayUtil.pxToDp(location[1] - screen_rect.top, adManager.context) + " , "
                + "\"width\" : " + width + " , "
                + "\"height\" : " + height
                + " }";
        return result;
    }

    /**
     * Returns the string "-1" unless LocationHelper reports a location and neither coordinate
     * equals -999.9. Otherwise it returns a JSON object with lat, lon, type, accuracy, lastfix and
     * an ipservice field fixed at -1, read from LocationHelper's static fields at the moment of
     * the call.
     */
    @JavascriptInterface
    public String getLocation() {
        if (!this.active) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.getLocation()");
            return "";
        }
        String location_string = "-1";
        if (LocationHelper.isLocationAvailable) {
            if (LocationHelper.latitude != -999.9 && LocationHelper.longitude != -999.9) {
                location_string = ("{\"lat\":" + LocationHelper.latitude +
                        ", \"lon\": " + LocationHelper.longitude +
                        ", \"type\": \"" + LocationHelper.locationType + "\"" +
                        ", \"accuracy\": " + LocationHelper.accuracy +
                        ", \"lastfix\": " + LocationHelper.lastFix +
                        ", \"ipservice\": -1" +
                        "}");
            }
        }

        return location_string;
    }

    /**
     * Computes the largest size the creative may use, in dp, and stores it in maxWidth and
     * maxHeight for the later placement checks. Interstitials use the whole display rect.
     * Universal ads take the height from the anchor view, or from the container when there is no
     * anchor, and the width from the ad container's parent. Other ads scale adWidth and adHeight
     * by the manager's scale factor; example: 320 by 50 with factor 3 gives 960 by 150 px before
     * conversion.
     */
    @Override
    @JavascriptInterface
    public String getMaxSize() {
        if (!this.active || adManager == null || adManager.context == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.getMaxSize() are not valid");
            return "";
        }
        int width, height;
        Size size;
        if (adManager.isInterstitial) {
            Rect rect = DisplayUtil.getDisplayRect(adManager.context);
            size = new Size(rect.width(), rect.height());
        } else if (adManager.isUniversalAd()) {
            View view = adManager.anchorView == null ? adManager.getVisxAdViewContainer() : adManager.anchorView;
            Rect rect = DisplayUtil.getViewRect(view);
            height = rect.height();
            // getParent returns null for a detached container; the anchor rect's width is used
            // then.
            View parent = (View) adManager.getAdContainer().getParent();
            width = parent != null ? parent.getWidth() : rect.width();
            size = new Size(width, height);
        } else {
            float heightScale = adManager.adHeight;
            float widthScale = adManager.adWidth;
            // The int cast truncates: a height of 50 with a factor of 2.625 gives 131.25, stored
            // as 131.
            height = (int) (heightScale * adManager.getScaleFactor());
            width = (int) (widthScale * adManager.getScaleFactor());
            size = new Size(width, height);
        }
        maxWidth = DisplayUtil.pxToDp(size.getWidth(), adManager.context);
        // An override other than -1 replaces only the height and is used as it stands, with no
        // pxToDp conversion; the width is always converted.
        if (adManager.maxHeightOverride != -1) {
            maxHeight = adManager.maxHeightOverride;
        } else {
            maxHeight = DisplayUtil.pxToDp(size.getHeight(), adManager.context);
        }
        StringBuilder str = new StringBuilder("{" + "\"width\":" + maxWidth + ", \"height\": ");
        str.append(maxHeight).append("}");
        return str.toString();
    }

    /**
     * Returns the display's full real size, including system decorations, converted to dp. The
     * manager's context is cast to Activity to reach the Display.
     */
    @Override
    @JavascriptInterface
    @SuppressLint("NewApi")
    public String getScreenSize() {
        if (!this.active || adManager == null || adManager.context == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.getScreenSize() are not valid");
            return "";
        }
        Display display = DisplayUtil.getDisplay((Activity) adManager.context);
        Point size = new Point();
        display.getRealSize(size);
        size.x = DisplayUtil.pxToDp(size.x, adManager.context);
        size.y = DisplayUtil.pxToDp(size.y, adManager.context);
        return "{" + "\"width\":" + size.x + ", \"height\": " + size.y + "}";
    }

    /**
     * Pushes the current media volume into the page by evaluating mraid.audioVolumeChange with the
     * value MediaVolumeHelper reads for the ad view's context.
     */
    @JavascriptInterface
    public void initAudioVolumeChange() {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.initAudioVolumeChangeEvent()");
            return;
        }

        VisxAdView view = adManager.visxAdView;
        view.evaluateJs("mraid.audioVolumeChange(" + MediaVolumeHelper.getCurrentVolume(
                view.getContext(), adManager) + ");");
    }

    /**
     * Writes the creative's message to logcat at verbose level; nothing is sent back to the page.
     */
    @JavascriptInterface
    public void logMessage(String message) {
        if (!this.active) {
            Log.v("JavaScriptBridge", "JavaScriptBridge is not active for mraid.logMessage()");
            return;
        }
        Log.v("JavaScriptBridge", "HAGANQ = " + message);
    }

    /**
     * Plain MRAID open: after its own active check it defers to openInBrowser, which applies the
     * manager, callback and empty-URL checks.
     */
    @JavascriptInterface
    public void open(String url) {
        if (!active) {
            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "JavaScriptBridge", "MraidOpenFailed Additional info: " + "JavaScriptBridge is not active", VisxLogLevel.DEBUG, "open()", adManager);
            return;
        }

        openInBrowser(url);
    }

    @Override
    @JavascriptInterface
    public void openInAppView(final String url) {
        if (!this.active || adManager == null || adManager.visxCallback == null || adManager.context == null || TextUtils.isEmpty(url)) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.openInAppView() are not valid");
            return;
        }

        adManager.visxCallback.onAdClicked();
        adManager.internalCallback.onAdClicked();

        if (adManager.isInterstitial) {
            adManager.visxCallback.onInterstitialWillBeClosed();
            adManager.internalCallback.onInterstitialWillBeClosed();
            closePlacement(adManager);
        }

        if (url.startsWith("https://") || url.startsWith("//")) {
            String fullUrl = url.startsWith("//") ? "https:" + url : url;
            try {
                Context context = adManager.context;
                Intent intent = VisxLandingPageModal.createIntent(context, fullUrl);
                context.startActivity(intent);
            } catch (Exception e) {
                Log.d("VISX_SDK --->", "VisxLandingPageModal start failed. ", e);
            }
            adManager.visxCallback.onLandingPageOpened(false);
            adManager.internalCallback.onLandingPageOpened(false);
            ((Activity) adManager.context).runOnUiThread(new BridgeRunnable(this, 0));
        } else {
            Log.w("VISX_SDK --->", "Provided url does not start with https:// or // -> " + url);
        }
    }

    /**
     * Hands the URL to BrowserHandler with the current alertData, so an exit alert set by
     * setExitApplicationAlertData applies to this open; deactivateAlertData or a false isStored
     * value removes it.
     */
    @Override
    @JavascriptInterface
    public void openInBrowser(final String url) {
        if (!this.active || adManager == null || adManager.visxCallback == null || TextUtils.isEmpty(url)) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.openInBrowser() are not valid");
            return;
        }

        BrowserHandler.handleBrowserOpen(adManager, alertData, url, true);
    }

    /**
     * Passes the URL unchecked to PlayVideoHandler; only the bridge and the manager are validated
     * here.
     */
    @Override
    @JavascriptInterface
    public void playVideo(String url) {
        if (!this.active || this.adManager == null) {
            if (this.adManager != null) {
                VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidPlayVideoFailed : " + "JavaScriptBridge is not active OR visxAdManager for mraid.playVideo() is null", VisxLogLevel.INFO, "createCalendarEvent", adManager);
            } else {
                Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.playVideo() is null");
            }
            return;
        }
        PlayVideoHandler.playVideo(this.adManager, url);
    }

    /**
     * Applies the properties stored by setResizeProperties after checking that the result fits on
     * the screen. Scaled width and height go into originX and originY, and scaled offsets into
     * targetWidth and targetHeight. The new position is each offset plus the container's current
     * screen position, clamped to 0 on the left and to the top inset, and pulled back when the ad
     * would run past the right or bottom edge. A failed check calls reportError and returns before
     * anything is applied.
     */
    @Override
    @JavascriptInterface
    public void resize() {
        if (!this.active || adManager.isInterstitial) {
            //JavaScript Object is not active OR it is an interstitial
            Log.w("VISX_SDK --->", "JavaScript Object is not active OR the creative is interstitial");
            return;
        }

        ResizeHandler rh = this.resizeHandler;
        if (rh != null) {
            //Measure width, height size for resize
            double scale_ratio = rh.manager.getScaleFactor();
            // Example with scale 2: width 300 and offsetX 10 give originX 600 and targetWidth 20;
            // a container at screen x 40 then gives maxWidth 60.
            rh.originX = (int) (rh.resizeProperties.width * scale_ratio);
            rh.originY = (int) (rh.resizeProperties.height * scale_ratio);
            rh.targetWidth = (int) (rh.resizeProperties.offsetX * scale_ratio);
            rh.targetHeight = (int) (rh.resizeProperties.offsetY * scale_ratio);

            //Get the current position of VisxAdView on screen
            if (rh.adViewContainer != null) {
                rh.adViewContainer.getLocationOnScreen(rh.position);
            }

            rh.maxWidth = rh.targetWidth + rh.position[0];
            rh.maxHeight = rh.targetHeight + rh.position[1];

            //Check if the Status Bar is visible or not
            if (rh.isStatusBarShowing()) {
                Rect rectangle = new Rect();
                Window window = ((Activity) rh.manager.context).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top of the visible display frame is the inset above the app's content; it
                // becomes closeSize below, the smallest top position allowed.
                rh.pendingOffset = rectangle.top;
            }

            rh.currentX = rh.manager.context.getResources().getDisplayMetrics().widthPixels;
            rh.currentY = rh.manager.context.getResources().getDisplayMetrics().heightPixels;

            rh.closeSize = rh.pendingOffset;

            //Check if resize is not off screen
            if (rh.originX > rh.currentX || rh.originY > rh.currentY) {
                rh.reportError("The given resize dimensions are larger than the screen.");
                return;
            }

            if (rh.maxWidth < 0) //The x position of the ad is off-screen to the left, so it will be adjusted to 0
            {
                rh.maxWidth = 0;
            } else if ((rh.maxWidth + rh.originX) > rh.currentX) //X position should be adjusted to prevent the part of the ad from being off-screen to the right
            {
                int differenceX = (rh.maxWidth + rh.originX) - rh.currentX;
                rh.maxWidth = rh.maxWidth - differenceX;
            }
            if (rh.maxHeight < rh.closeSize) //Y does not take into account the height of the top bar (if it is present), so approximate.
            {
                rh.maxHeight = rh.closeSize;
            } else if ((rh.maxHeight + rh.originY) > rh.currentY) //Y position should be adjusted to prevent the part of the ad from being off-screen to the bottom
            {
                int differenceY = (rh.maxHeight + rh.originY) - rh.currentY;
                rh.maxHeight = rh.maxHeight - differenceY;
            }

            // These two checks measure against the container's current width and height rather
            // than originX and originY.
            if (rh.adViewContainer != null && rh.maxWidth + rh.adViewContainer.getWidth() > rh.currentX) //Do not display part of the ad in X.
            {
                rh.reportError("The given resize dimensions put the view partially off-screen on X axis.");
                return;
            }
            if (rh.adViewContainer != null && rh.maxHeight + rh.adViewContainer.getHeight() > rh.currentY) //Do not display part of the ad in Y.
            {
                rh.reportError("The given resize dimensions put the view partially off-screen on Y axis.");
                return;
            }

            //All the requirements were satisfied, so apply new size, position and return new state to the creative

            rh.manager.clearEffects();

            //Apply new size and position
            rh.updateLayout();

            // The state changes only when the handler has an ad view; otherwise the layout is
            // updated but the MRAID state stays as it was.
            if (rh.adView != null) {
                rh.adView.setState(MraidProperties.State.RESIZED);
                rh.manager.state = MraidProperties.State.RESIZED;
            }

            VISXLog.log(LogType.REMOTE_LOGGING, "ResizeHandler", "MraidResizeSuccess", VisxLogLevel.DEBUG, "initResize", rh.manager);
        } else {
            //ResizeHandler not initialized
            VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidResizeFailed Error: " + "ResizeHandler not initialized. First use mraid.setResizeProperties, then call mraid.resize()", VisxLogLevel.NOTICE, "resize", adManager);
        }
    }

    /**
     * Only "top" and "bottom" map to a position; null or any other string sets
     * adManager.adPosition to null, clearing a position set earlier.
     */
    @Override
    @JavascriptInterface
    public void setAdPosition(String position) {
        if (!this.active || adManager == null) {
            Log.v("JavaScriptBridge", "JavaScriptBridge is not active OR some or all properties for mraid.setAdPosition() are not valid");
            return;
        }

        EnhancedMraidProperties.AdPosition ad_position = null;

        if (position != null) {
            if (position.equals("top")) {
                ad_position = EnhancedMraidProperties.AdPosition.TOP;
            } else if (position.equals("bottom")) {
                ad_position = EnhancedMraidProperties.AdPosition.BOTTOM;
            }
        }
        //Set the ad position instance
        adManager.adPosition = ad_position;
    }

    /**
     * Sets the position of the close button.
     *
     * @param position
     *         Indicates the position of the button for closing the Ad
     */
    @Override
    @JavascriptInterface
    public void setCloseButtonPosition(String position) {
        // The position string is not parsed here: it goes as given to ActionRunnable with code 22
        // on the UI thread, which needs the manager's context to be an Activity.
        if (!this.active || adManager == null || adManager.context == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.setCloseButtonPosition() are not valid");
            return;
        }
        ((Activity) adManager.context).runOnUiThread(new ActionRunnable(22, this, position));
    }

    /**
     * Sets the messages of the alert dialog shown when the ad is opened.
     *
     * @param isStored       Indicates whether the dialog is displayed or not
     * @param dividerMessage Information message which is displayed
     * @param cancelMessage  Message for the negative button
     * @param okMessage      Message for the positive button
     * @param buttonOrder    Order of the dialog buttons
     */
    @Override
    @JavascriptInterface
    public void setExitApplicationAlertData(String isStored, String dividerMessage, String cancelMessage, String okMessage, String buttonOrder) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.setExitApplicationAlertData() is not valid");
            return;
        }

        // Any isStored value that MraidProperties.toBoolean reads as false clears the alert, so
        // later openInBrowser calls pass null. The AlertData constructor takes the texts in the
        // order divider, cancel, button order, ok.
        if (MraidProperties.toBoolean(isStored)) {
            this.alertData = new EnhancedMraidProperties.AlertData(dividerMessage, cancelMessage, buttonOrder, okMessage);
        } else {
            this.alertData = null;
        }
    }

    /**
     * Parses width and height strictly; a non-integer string makes this call throw
     * IllegalArgumentException, and the earlier expand properties stay in place. The parsed values
     * replace adManager.expandProperties, and customCloseEnabled copies the parsed flag. An empty
     * useCustomClose is still accepted, read through toBoolean and logged remotely as a
     * custom-close failure.
     */
    @Override
    @JavascriptInterface
    public void setExpandProperties(final String width, final String height, String useCustomClose) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.setExpandProperties() are not valid");
            return;
        }
        int _width, _height;
        try {
            _width = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("The given string does not depict an integer value");
        }
        try {
            _height = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("The given string does not depict an integer value");
        }
        boolean _useCustomClose = MraidProperties.toBoolean(useCustomClose);

        adManager.expandProperties = new MraidProperties.ExpandProperties(_width, _height, _useCustomClose);
        customCloseEnabled = adManager.expandProperties.useCustomClose;

        if (TextUtils.isEmpty(useCustomClose)) {
            VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "MraidCustomCloseFailed", VisxLogLevel.DEBUG, "setExpandProperties", adManager);
        }
    }

    /**
     * Splits on a literal "|"; the escape stops split from reading it as regex alternation. "a|b"
     * gives [a, b], and String.split drops trailing empty parts, so "a|" gives [a]. Null or empty
     * input, or an inactive bridge, keeps the previous list. Arrays.asList returns a fixed-size
     * list.
     */
    @JavascriptInterface
    public void setLandingPageURLs(String landingPageURLs) {
        if (!this.active)
            return;
        if (TextUtils.isEmpty(landingPageURLs))
            return;
        String[] urlsSplit = landingPageURLs.split("\\|");
        this.landingPageURLs = Arrays.asList(urlsSplit);
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so null or "yes"
     * disallow orientation changes. forceOrientation is stored without checks, and the orientation
     * is applied again at once only if the handler is already active.
     */
    @Override
    @JavascriptInterface
    public void setOrientationProperties(String allowOrientationChange, String forceOrientation) {
        if (!this.active || adManager == null || adManager.orientationPropertyHandler == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.setOrientationProperties() are not valid");
            return;
        }

        boolean allow = Boolean.parseBoolean(allowOrientationChange);

        adManager.orientationPropertyHandler.allowOrientationChange = allow;
        adManager.orientationPropertyHandler.forceOrientation = forceOrientation;

        if (adManager.orientationPropertyHandler.isActive) {
            adManager.orientationPropertyHandler.applyOrientation();
        }
    }

    /**
     * Each numeric argument must match an optional minus sign followed by digits; an empty or
     * non-matching value aborts with a log and leaves the previous properties in place. A digit
     * string too long for an int passes the pattern but makes Integer.parseInt throw
     * NumberFormatException. customClosePosition and allowOffscreen are converted without checks.
     */
    @Override
    @JavascriptInterface
    public void setResizeProperties(String width, String height, String customClosePosition, String offsetX, String offsetY, String allowOffscreen) {
        if (!this.active || TextUtils.isEmpty(width) || !width.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(height) || !height.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(offsetX) || !offsetX.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(offsetY) || !offsetY.matches("-?[0-9]\\d*|0")) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.setResizeProperties() are not valid");
            return;
        }

        MraidProperties.ResizeProperties properties = new MraidProperties.ResizeProperties(Integer.parseInt(width), Integer.parseInt(height), EnhancedMraidProperties.CloseButtonPosition.fromString(customClosePosition), Integer.parseInt(offsetX), Integer.parseInt(offsetY), MraidProperties.toBoolean(allowOffscreen));

        ResizeHandler rh = this.resizeHandler;
        // The first valid call creates the handler; later calls replace only its properties, so
        // resize() works on the most recent values.
        if (rh == null) {
            this.resizeHandler = new ResizeHandler(adManager, properties);
        } else {
            rh.resizeProperties = properties;
        }
    }

    /**
     * Single-argument MRAID form: forwards to the four-argument overload with a null file name,
     * type and description. That overload repeats the active check and also requires the manager
     * and ad view.
     */
    @Override
    @JavascriptInterface
    public void storePicture(String url) {
        if (!this.active) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.storePicture()");
            return;
        }

        this.storePicture(url, null, null, null);
    }

    /**
     * The whole teardown goes to UnloadHandler.closeAd; this bridge's active flag is not changed
     * here.
     */
    @JavascriptInterface
    public void unload() {
        if (!this.active || this.adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.unload() is null");
            return;
        }

        UnloadHandler.closeAd(adManager);
    }

    /**
     * Custom close is refused: the creative receives an error event for useCustomClose, and
     * nothing else changes.
     */
    @Override
    @JavascriptInterface
    public void useCustomClose() {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            return;
        }

        VisxAdView view = adManager.visxAdView;
        view.fireError("useCustomClose() is not supported by VIS.X SDK", "useCustomClose");
    }

    /**
     * Delegates to the manager's clearPlacement after the usual active and manager checks.
     */
    @JavascriptInterface
    public void visxClearPlacement() {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.visxClearPlacement() is null");
            return;
        }

        adManager.clearPlacement();
    }

    /**
     * Collapses the placement: the placement size becomes 0 by 0, the app gets onAdSizeChanged(0,
     * 0), and both the manager and the view switch to HIDDEN, after which close() only clears
     * effects and expand() refuses. The view work itself is posted to the UI thread through
     * BridgeRunnable with code 1. This size event bypasses updateSizeIfChanged, so it is sent even
     * when 0 by 0 was reported before.
     */
    @JavascriptInterface
    public void visxClosePlacement() {
        if (!this.active || adManager == null || adManager.visxAdView == null || adManager.adViewWrapper == null || adManager.getVisxAdViewContainer() == null || adManager.visxCallback == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.visxClosePlacement() is null");
            return;
        }

        adManager.placementHeight = 0;
        adManager.placementWidth = 0;
        adManager.visxCallback.onAdSizeChanged(0, 0);
        adManager.state = MraidProperties.State.HIDDEN;
        adManager.visxAdView.setState(MraidProperties.State.HIDDEN);

        adManager.runOnUiThread(new BridgeRunnable(this, 1));
    }

    /**
     * Starts scroll reporting for the anchor view. A ScrollView goes to ReactiveScrollingHandler
     * along with its visible height. A RecyclerView gets an immediate mraid.visxOnScroll call and
     * a ReadyListeners scroll listener. Any other anchor type, or a missing anchor, ad view or
     * context, is only logged.
     */
    @JavascriptInterface
    public void visxEnableOnScrollEvent() {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxEnableOnScrollEvent() are not valid");
            return;
        }

        // Check for elements for the ad
        if (adManager.anchorView == null || adManager.visxAdView == null || adManager.context == null) {
            ReactiveScrollingHandler.logScrollEnableFailed("AnchorView and/or VisxAdView and/or Context is NULL", "init", adManager);
            return;
        }

        Rect anchor_rect;
        DisplayUtil.getDisplay((Activity) adManager.context).getRealSize(new Point());

        if (adManager.anchorView instanceof ScrollView) {
            anchor_rect = DisplayUtil.getViewRect(adManager.anchorView);

            ReactiveScrollingHandler.enableScrollSync(adManager, anchor_rect.bottom - anchor_rect.top);
        } else if (adManager.anchorView instanceof RecyclerView) {
            anchor_rect = DisplayUtil.getViewRect(adManager.anchorView);

            int viewport_height = anchor_rect.bottom - anchor_rect.top;

            // Check for elements for the ad
            if (adManager.anchorView != null && adManager.visxAdView != null && adManager.context != null) {
                // Scrollable distance in px is the total content range minus the visible height;
                // example: a range of 5000 with a 1500 px viewport gives 3500 before pxToDp.
                int scroll_range = ((RecyclerView) adManager.anchorView).computeVerticalScrollRange() - viewport_height;

                int content_height = DisplayUtil.pxToDp(scroll_range, adManager.context);
                int anchor_screen_x = DisplayUtil.pxToDp(scroll_range, adManager.context);
                int anchor_screen_y = DisplayUtil.pxToDp(adManager.anchorView.getScrollY(), adManager.context);

                adManager.visxAdView.evaluateJs(
                        "mraid.visxOnScroll(" +
                                content_height + ", " +
                                anchor_screen_x + ", " +
                                anchor_screen_y + ", " +
                                ReactiveScrollingHandler.scrollOffset + ");");

                // Each call replaces the scroll listener added by an earlier call.
                if (scrollListener != null) {
                    ((RecyclerView) adManager.anchorView).removeOnScrollListener(scrollListener);
                }
                scrollListener = new ReadyListeners(adManager, content_height, anchor_screen_x);
                ((RecyclerView) adManager.anchorView).addOnScrollListener(scrollListener);

                VISXLog.log(LogType.REMOTE_LOGGING, "ReactiveScrollingHandler", "VisxOnScrollEnableSuccess", VisxLogLevel.INFO, "initRecyclerView", adManager);
            } else {
                ReactiveScrollingHandler.logScrollEnableFailed("AnchorView and/or VisxAdView and/or Context is NULL", "initRecyclerView", adManager);
            }
        } else {
            ReactiveScrollingHandler.logScrollEnableFailed("AnchorView is not instance of ScrollView nor RecyclerView", "init", adManager);
        }
    }

    /**
     * The call is accepted and does nothing, without an active check.
     */
    @JavascriptInterface
    public void visxGetPlacementDimension() {
    }

    /**
     * Animates the companion takeover layout with the creative's animation values. It returns
     * silently unless CompanionHandler allows takeovers and a companion handler exists, is enabled
     * and has already built its takeover layout.
     */
    @JavascriptInterface
    public void visxHideBrandedTakeoverSticky(String url, String animateValues) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.visxHideBrandedTakeoverSticky()");
            return;
        }

        if (!CompanionHandler.isTakeoverAllowed(adManager))
            return;

        if (companionHandler == null || !companionHandler.enabled || companionHandler.takeoverLayout == null) {
            return;
        }

        companionHandler.animateView(companionHandler.takeoverLayout, animateValues);
    }

    /**
     * Forwards the creative's viewable signal to the app callback only; the internal callback is
     * not called here.
     */
    @JavascriptInterface
    public void visxOnAdViewable() {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.visxOnAdViewable()");
            return;
        }

        adManager.visxCallback.onAdViewable();
    }

    /**
     * Returns the placement to a plain banner. Effects are cleared, and the sticky effect too when
     * it is the current one. The placement size goes back to the ad's own width and height and is
     * reported, the effect name becomes "banner", the ad is refreshed, and an existing companion
     * handler is enabled again. The size report bypasses updateSizeIfChanged, so it is sent even
     * when nothing changed.
     */
    @JavascriptInterface
    public void visxRefreshPlacement() {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.visxRefreshPlacement() is null");
            return;
        }

        adManager.clearEffects();

        if (stickyHandler != null && adManager.getPlacementEffect()
                .equals("sticky"))
            stickyHandler.clearStickyEffect();

        // Set placement metric
        adManager.placementWidth = adManager.adWidth;
        adManager.placementHeight = adManager.adHeight;

        adManager.visxCallback.onAdSizeChanged(adManager.adWidth, adManager.adHeight);
        adManager.setPlacementEffect("banner");
        adManager.refreshAd();

        if (companionHandler != null)
            companionHandler.enabled = true;
    }

    /**
     * Sets the placement size from width and height, and the viewport from left_margin and
     * top_margin. All four values must be signed integer strings, or the creative gets an error
     * event and nothing changes. A max-size violation is only logged, and the call goes on to
     * apply the layout.
     */
    @JavascriptInterface
    public void visxSetPlacementDimension(final String width, String height, String left_margin, String top_margin) {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            Log.v("JavaScriptBridge", "JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementDimension() are not valid");
            return;
        }

        if (TextUtils.isEmpty(width) || !width.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(height) || !height.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(left_margin) || !left_margin.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(top_margin) || !top_margin.matches("-?[0-9]\\d*|0")) {
            Log.e("JavaScriptBridge", "visxSetPlacementDimension Some or all of the parameters have null value");
            adManager.visxAdView.fireError("Some parameter data is null", "visxSetPlacementDimension");
            return;
        }

        // Add set placement dimension
        adManager.placementWidth = Integer.parseInt(width);
        adManager.placementHeight = Integer.parseInt(height);
        viewportHeight = Integer.parseInt(top_margin);
        viewportWidth = Integer.parseInt(left_margin);

        // The violation needs both axes over the limits. Example with maxWidth 320 and maxHeight
        // 50: height 250 with width 300 exceeds only the height, so nothing is logged; a width of
        // 400 as well logs it. Both limits are 0 until getMaxSize runs, so any positive size
        // counts as a violation before then.
        if ((viewportHeight > maxHeight || Integer.parseInt(height) > maxHeight) && (viewportWidth > maxWidth || Integer.parseInt(width) > maxWidth)) {
            VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "VisxMaxSizeViolation", VisxLogLevel.NOTICE, "visxSetPlacementDimension", adManager);
        }

        resetAdPosition();

        adManager.visxAdView.fireSuccess("visxSetPlacementDimension");
        adManager.applyPlacementLayout(false, false);

        // The size event carries the viewport values (left_margin, top_margin), not width and
        // height, and reaches both callbacks only when they differ from the last pair sent through
        // updateSizeIfChanged.
        boolean sendEvent = updateSizeIfChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
        if (sendEvent) {
            adManager.visxCallback.onAdSizeChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
            adManager.internalCallback.onAdSizeChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
        }
    }

    /**
     * Applies a named placement effect. The page is told to start the effect before the arguments
     * are checked, so an invalid call still triggers mraid.initPlacementEffect and is then
     * followed by an error event. Unlike visxSetPlacementDimension, a max-size violation here ends
     * the call without applying anything. A valid call picks a branch by effect_type, reports a
     * size change when the viewport differs from the last report, and sends a success event.
     */
    @JavascriptInterface
    public void visxSetPlacementEffect(String effect_type, String width, String height, final String left_margin, String top_margin) {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxSetPlacementEffect() are not valid");
            return;
        }

        // effect_type is inserted into the script between single quotes exactly as received.
        adManager.visxAdView.evaluateJs("mraid.initPlacementEffect('" + effect_type + "');");

        if (effect_type == null || TextUtils.isEmpty(width) || !width.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(height) || !height.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(left_margin) || !left_margin.matches("-?[0-9]\\d*|0") || TextUtils.isEmpty(top_margin) || !top_margin.matches("-?[0-9]\\d*|0")) {
            Log.e("JavaScriptBridge", "visxSetPlacementEffect Some or all of the parameters have null value");
            adManager.visxAdView.fireError("Some parameter data is null", "visxSetPlacementEffect");
            return;
        }

        viewportHeight = Integer.parseInt(top_margin);
        viewportWidth = Integer.parseInt(left_margin);
        int ad_width = Integer.parseInt(width);
        int ad_height = Integer.parseInt(height);

        if ((viewportHeight > maxHeight || ad_height > maxHeight) && (viewportWidth > maxWidth || ad_width > maxWidth)) {
            VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", "VisxMaxSizeViolation", VisxLogLevel.NOTICE, "visxSetPlacementEffect", adManager);
            return;
        }

        // Add set placement effect
        adManager.setPlacementEffect(effect_type);

        // Example: "understitial" with width 320 and top_margin 480 sets the placement to 320 by
        // 480; the placement height comes from top_margin, not from height.
        switch (effect_type) {
            case "understitial-mini":
            case "understitial":
                // Set placement metric
                adManager.placementWidth = Integer.parseInt(width);
                adManager.placementHeight = Integer.parseInt(top_margin);

                adManager.applyPlacementLayout(true, false);

                // With both an anchor view and a container, the manager's own understitial setup
                // runs. Without an anchor but with a container, a ManualUnderstitialHandler,
                // created once and reused, drives the effect from a timer task. With no container
                // only an error is logged. effectActive is set true after every one of these
                // paths.
                if (adManager.anchorView == null || adManager.visxAdViewContainer == null) {
                    if (adManager.visxAdViewContainer != null) {
                        Log.v("VisxAdSDKManager", "setUniversalAd() -> anchorView is null, initializing Manual Understitial Effect");

                        if (adManager.placementEffect.equals("understitial") || adManager.placementEffect.equals("understitial-mini")) {
                            if (adManager.placementEffect.equals("understitial") || adManager.placementEffect.equals("understitial-mini")) {
                                if (adManager.manualUnderstitialHandler == null) {
                                    adManager.manualUnderstitialHandler = new ManualUnderstitialHandler();
                                }

                                ManualUnderstitialHandler understitialHandler = adManager.manualUnderstitialHandler;
                                RemoteConfigHandler remoteConfig = RemoteConfigHandler.instance;
                                if (remoteConfig != null) {
                                    List<ParametersItem> parameters = remoteConfig.getParameters(adManager.adUnitId, "placement");
                                    if (parameters != null && !parameters.isEmpty()) {
                                        for (ParametersItem item : parameters) {
                                            // Placement parameters are read but not applied here
                                        }
                                    }
                                }

                                if (adManager.getVisxAdViewContainer() != null && adManager.visxAdView != null) {
                                    VISXLog.log(LogType.REMOTE_LOGGING, "ManualUnderstitialHandler", "UnderstitialEffectSuccess Type: " + adManager.understitialType, VisxLogLevel.DEBUG, "updateView", adManager);
                                    // The handler keeps a single Timer, created on first use; the
                                    // task is scheduled to start without delay.
                                    if (understitialHandler.timer == null) {
                                        understitialHandler.timer = new Timer();
                                    }
                                    // Updates the understitial view about every frame
                                    understitialHandler.timer.scheduleAtFixedRate(new UnderstitialTimerTask(understitialHandler, adManager), 0L, 16L);
                                } else {
                                    understitialHandler.logFailure("VisxAdViewContainer and/or VisxAdView is null", adManager);
                                }
                            }
                        } else {
                            adManager.applyDefaultEffect();
                        }
                    } else {
                        Log.e("VisxAdSDKManager", "setUniversalAd() -> visxAdViewContainer is null");
                    }
                } else {
                    //Initialize this effect

                    adManager.initUnderstitialEffect();
                }
                effectActive = true;
                break;
            // Interstitials skip this branch and still reach the size report and success event
            // without any effect applied. Otherwise a new StickyHandler replaces any earlier one
            // and receives the previous effectActive value before the flag is reset.
            case "sticky":
                if (!adManager.isInterstitial) {
                    stickyHandler = new StickyHandler(adManager, viewportHeight, viewportWidth, ad_height, ad_width, effectActive);

                    effectActive = false;

                    adManager.clearEffects();

                    // Both advertisement labels are cleared before the sticky layout is applied;
                    // if any of the handler's views is missing, only a failure is logged.
                    if (stickyHandler.sdkManager != null && stickyHandler.adView != null && stickyHandler.adViewContainer != null && stickyHandler.containerWrapper != null) {
                        stickyHandler.sdkManager.setAdvertisementMessageBelow("");
                        stickyHandler.sdkManager.setAdvertisementMessageAbove("");

                        stickyHandler.applyStickyOnLayout();
                    } else {
                        stickyHandler.logFailure("Some or all parameters for initializing Inline to Sticky are null", "initInlineToSticky");
                    }
                }
                break;
            // Any other effect name gets the generic layout: placement width from width and
            // placement height from top_margin, viewport taken again from the margins, then the ad
            // is moved back to the top.
            default:
                adManager.placementWidth = Integer.parseInt(width);
                adManager.placementHeight = Integer.parseInt(top_margin);
                viewportWidth = Integer.parseInt(left_margin);
                viewportHeight = Integer.parseInt(top_margin);
                adManager.applyPlacementLayout(false, true);
                resetAdPosition();
                effectActive = true;
                break;
        }

        boolean sendEvent = updateSizeIfChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
        if (sendEvent) {
            adManager.visxCallback.onAdSizeChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
            adManager.internalCallback.onAdSizeChanged(Integer.parseInt(left_margin), Integer.parseInt(top_margin));
        }

        adManager.visxAdView.fireSuccess("visxSetPlacementEffect");
    }

    /**
     * A null message is only logged; an empty string is still passed on to the manager.
     */
    @JavascriptInterface
    public void visxShowAdvertisementMessageAbove(String message) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageAbove() is null");
            return;
        }

        if (message != null)
            adManager.setAdvertisementMessageAbove(message);
        else
            Log.w("VISX_SDK --->", "mraid.visxShowAdvertisementMessageAbove is empty or null");
    }

    /**
     * Passes the message to the manager as received, including null.
     */
    @JavascriptInterface
    public void visxShowAdvertisementMessageBelow(String message) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR visxAdManager for mraid.visxShowAdvertisementMessageBelow() is null");
            return;
        }

        adManager.setAdvertisementMessageBelow(message);
    }

    /**
     * Shows the branded takeover through CompanionHandler when takeovers are allowed. The handler
     * is built from the coordinates and image URL of the first call only, while title and
     * background are taken from every call. Nothing is shown while the handler is disabled, for
     * example after a takeover is hidden, until visxRefreshPlacement enables it again.
     */
    @JavascriptInterface
    public void visxShowBrandedTakeoverSticky(String horiozontal_coordinates, String vertical_coordinates, String image_url, String title, String background) {
        if (!this.active || adManager == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active for mraid.visxShowBrandedTakeoverSticky()");
            return;
        }

        if (!CompanionHandler.isTakeoverAllowed(adManager))
            return;

        if (companionHandler == null) {
            companionHandler = new CompanionHandler(adManager, horiozontal_coordinates, vertical_coordinates, image_url);
        }

        if (companionHandler.enabled) {
            companionHandler.showBrandedTakeover(title, background);
        }
    }

    /**
     * Reports video completion to both callbacks and logs two remote events. It returns early when
     * the manager has no audio focus handler.
     */
    @JavascriptInterface
    public void visxVideoFinished() {
        if (!this.active || adManager == null || adManager.audioFocusHandler == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxVideoFinished() are not valid");
            return;
        }

        adManager.visxCallback.onVideoFinished();
        adManager.internalCallback.onVideoFinished();

        logRemoteEvent("MraidPlayVideoFinished", "visxVideoFinished");
        logRemoteEvent("AdLoadingFinished", "visxVideoFinished");
    }

    /**
     * Logs the cancel and gives audio focus back through the manager's focus handler.
     */
    @JavascriptInterface
    public void visxVideoWasCanceled() {
        if (!this.active || adManager == null || adManager.audioFocusHandler == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasCanceled() are not valid");
            return;
        }

        logRemoteEvent("VisxVideoCanceled", "visxVideoWasCanceled");
        adManager.audioFocusHandler.abandonAudioFocus();
    }

    /**
     * Muting is handled like canceling: the event is logged and audio focus is abandoned.
     */
    @JavascriptInterface
    public void visxVideoWasMuted() {
        if (!this.active || adManager == null || adManager.audioFocusHandler == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasMuted() are not valid");
            return;
        }
        logRemoteEvent("VisxVideoMuted", "visxVideoWasMuted");
        adManager.audioFocusHandler.abandonAudioFocus();
    }

    /**
     * Unmuting logs the event and requests transient audio focus again. On API 26 and later, a
     * request object is built, stored on the focus handler and passed through
     * ReturnListenerAdapter. Earlier versions use the legacy requestAudioFocus with STREAM_MUSIC
     * and no listener.
     */
    @JavascriptInterface
    public void visxVideoWasUnmuted() {
        if (!this.active || adManager == null || adManager.audioFocusHandler == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.visxVideoWasUnmuted() are not valid");
            return;
        }

        logRemoteEvent("VisxVideoUnmuted", "visxVideoWasUnmuted");

        // Request audio focus again
        AudioFocusHandler focusHandler = adManager.audioFocusHandler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            r3_2.A();
            focusHandler.audioFocusRequest = r3_2.i().build();
            ReturnListenerAdapter.requestAudioFocus(focusHandler.getAudioManager(), focusHandler.audioFocusRequest);
            return;
        }
        focusHandler.getAudioManager().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    @JavascriptInterface
    public void storePicture(String url, String fileName, String fileType, String description) {
        if (!this.active || adManager == null || adManager.visxAdView == null) {
            Log.w("VISX_SDK --->", "JavaScriptBridge is not active OR some or all properties for mraid.storePicture() are not valid");
            return;
        }

        // StorePictureHandler receives the four values as given, plus whether NativeFeatureUtil
        // reports that the device can store pictures, and does the rest.
        new StorePictureHandler(adManager, url, fileName, fileType, description, NativeFeatureUtil.canStorePicture(adManager.context), adManager.visxAdView);
    }


    /**
     * Check if view size change and return boolean for onAdSizeChanged
     * based on placement width and height
     */
    public final boolean updateSizeIfChanged(int width, int height) {
        // Example: after 320 by 50 was reported, a call with 320 by 50 returns false and stores
        // nothing; 320 by 100 returns true and stores the new pair.
        boolean changed = (width != lastPlacementWidth) || (height != lastPlacementHeight);
        if (changed) {
            lastPlacementWidth = width;
            lastPlacementHeight = height;
            return true;
        }
        return false;
    }

    public final void logRemoteEvent(String logMessage, String method) {
        // Sends a remote log entry at DEBUG level, tagged with this class and the given method
        // name.
        VISXLog.log(LogType.REMOTE_LOGGING, "JavaScriptBridge", logMessage, VisxLogLevel.DEBUG, method, adManager);
    }

    /*Getters & Setters*/

    public void deactivateAlertData() {
        // Drops the exit alert, so later openInBrowser calls pass none.
        this.alertData = null;
    }

    public void destroy() {
        // Only flips the active flag; handlers, listeners and timers created by earlier calls are
        // not released here.
        this.active = false;
    }

    public List<String> getLandingPageURLs() {
        // Null until setLandingPageURLs receives a non-empty string while active.
        return landingPageURLs;
    }

    public int getViewportHeight() {
        // Holds the top_margin from the last placement call that got past validation, or 0 before
        // any such call.
        return viewportHeight;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }
}
