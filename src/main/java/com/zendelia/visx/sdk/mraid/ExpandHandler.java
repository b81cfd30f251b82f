/*
 * Moves an MRAID ad between its default and expanded states. performExpand lets the container wrap
 * its content, marks the view state as expanded and shows the close region. It then sets EXPANDED
 * on both the ad view and the manager, registers the manager under its instanceId and starts the
 * full-screen modal activity for that id. collapseAd sets the default state, hides the close
 * region and closes the modal activity; expandAd reaches it on the UI thread after stopping the
 * viewable thread. resetAfterResize undoes an active resize before calling performExpand, and each
 * failure path ends in a remote log entry.
 */
package com.zendelia.visx.sdk.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogEvent;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.close.CloseHandler;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;

public final class ExpandHandler {

    public static void expandAd(VisxAdSDKManager adSDKManager, VisxAdView adView) {
        // Only adView is checked here; the manager's context must be an Activity, or the cast
        // below throws ClassCastException.
        if (adView != null) {
            adView.stopViewableThread();
            ((Activity) adSDKManager.context).runOnUiThread(() -> collapseAd(adView, adSDKManager));
        } else {
            logExpandFailure("VisxAdSDKManager and/or VisxAdView are null", adSDKManager);
        }
    }

    public static void performExpand(VisxAdSDKManager adSDKManager, VisxAdView adView) {
        if (adSDKManager.getVisxAdViewContainer() != null && adView != null) {
            adSDKManager.getVisxAdViewContainer().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adSDKManager.getVisxAdViewContainer().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adSDKManager.getVisxAdViewContainer().bringToFront();

            adView.setClickable(true);
            adView.setLongClickable(true);

            adSDKManager.viewStateHandler.reset();
            adSDKManager.viewStateHandler.expanded = true;

            CloseHandler.toggleCloseRegion(true, adSDKManager);
            adView.setState(MraidProperties.State.EXPANDED);
            adSDKManager.mraidState = MraidProperties.State.EXPANDED;

            // The manager is stored before the intent is sent, keyed by the same instanceId that
            // is passed to createIntent.
            VisxAdSDKManager.instanceMap.put(adSDKManager.instanceId, adSDKManager.instanceReference);
            Context context = adSDKManager.context;
            Intent activityIntent = VisxExpandAdModalActivity
                    .createIntent(context, adSDKManager.instanceId);
            try {
                context.startActivity(activityIntent);
                ((Activity) context).overridePendingTransition(0, 0);
            } catch (Exception e) {
                Log.d("VISX_SDK --->", "VisxExpandAdModalActivity start failed. ", e);
            }

            adSDKManager.callbackListener.onAdLeftApplication();
            adSDKManager.internalCallbackListener.onAdLeftApplication();
            VisxLogEvent event = VisxLogEvent.AD_REQUEST_STARTED;
            VISXLog.log(LogType.REMOTE_LOGGING,
                    "ExpandHandler",
                    "MraidExpandSuccess",
                    VisxLogLevel.DEBUG,
                    "initExpand",
                    adSDKManager);
        } else {
            logExpandFailure("VisxAdContainer and/or VisxAdView are null", adSDKManager);
        }
    }

    public static void collapseAd(VisxAdView adView, VisxAdSDKManager adSDKManager) {
        adView.setState(MraidProperties.State.DEFAULT);
        adSDKManager.mraidState = MraidProperties.State.DEFAULT;
        CloseHandler.toggleCloseRegion(false, adSDKManager);
        adSDKManager.closeModalActivity();
    }

    public static void logExpandFailure(String errorMessage, VisxAdSDKManager adSDKManager) {
        VisxLogEvent event = VisxLogEvent.AD_REQUEST_STARTED;
        VISXLog.log(LogType.REMOTE_LOGGING,
                "ExpandHandler",
                "MraidExpandFailed Error: " + errorMessage,
                VisxLogLevel.NOTICE,
                "initExpand",
                adSDKManager);
    }

    public static void resetAfterResize(
            VisxAdSDKManager adSDKManager,
            VisxAdView adView,
            ResizeHandler resizeHandler) {
        // applyResize and performExpand are both posted with runOnUiThread from the same thread,
        // so the resize is undone before the expand runs, whether or not the caller is on the UI
        // thread.
        if (resizeHandler != null && resizeHandler.resized) {
            resizeHandler.applyResize();
        }
        ((Activity) adSDKManager.context).runOnUiThread(
                () -> performExpand(adSDKManager, adView));
    }
}
