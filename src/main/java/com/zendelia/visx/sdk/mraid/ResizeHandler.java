/*
 * Shows an MRAID ad at a resized size and position, and later puts it back. updateLayout reads
 * width, height, offsetX and offsetY as pixels. It moves the ad view out of its container into a
 * new RelativeLayout with a close button, and adds that layout to the container's parent at those
 * offsets. applyResize, which the close button also runs, empties and removes that layout and
 * returns the ad view to the container. Both steps run on the UI thread and keep resized in step
 * for callers such as ExpandHandler.
 */
package com.zendelia.visx.sdk.mraid;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;
import com.zendelia.visx.sdk.adview.webview.VisxAdView;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogEvent;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion;
import com.zendelia.visx.sdk.mraid.properties.MraidProperties;

public class ResizeHandler {

    public RelativeLayout resizeLayout;
    public ViewGroup parentView;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public boolean resized = false;
    public final int[] location = {0, 0};
    public int topInset = 0;
    public final VisxAdSDKManager adSDKManager;
    public final VisxAdView adView;
    public final VisxAdViewContainer adContainer;
    public final VisxContainerWrapperView wrapperView;
    public MraidProperties.ResizeProperties resizeProperties;

    public ResizeHandler(VisxAdSDKManager adSDKManager, MraidProperties.ResizeProperties props) {
        this.adSDKManager = adSDKManager;
        // The ad view, container and wrapper are read once here, so later changes on the manager
        // do not reach this handler.
        this.adView = adSDKManager.getCurrentAdView();
        this.adContainer = adSDKManager.getVisxAdViewContainer();
        this.wrapperView = adSDKManager.getContainerWrapperView();
        this.resizeProperties = props;
    }

    public void applyResize() {
        // resizeLayout stays null until updateLayout has run, so calling this first does nothing.
        if (adSDKManager.viewStateHandler != null && adContainer != null && resizeLayout != null && adView != null && wrapperView != null) {
            ((Activity) adSDKManager.context).runOnUiThread(() -> {
                // moves the ad view from the resize layout back into its container
                resizeLayout.removeAllViews();
                if (parentView != null) {
                    parentView.removeView(resizeLayout);
                }
                // removeAllViews above frees the ad view from the resize layout; addView would
                // throw IllegalStateException if the view still had a parent.
                adContainer.addView(adView);
                resized = false;
            });
        }
    }

    public final Button createCloseButton() {
        Button button = CloseEventRegion.createCloseButton(adSDKManager, adView);
        button.setOnClickListener(v -> applyResize());
        return button;
    }

    public boolean isStatusBarShowing() {
        Rect rect = new Rect();
        ((Activity) adSDKManager.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A nonzero top of the visible frame counts as a shown status bar, e.g. top 63 gives true
        // and top 0 gives false.
        return (rect.top != 0);
    }

    public final void updateLayout() {
        if (wrapperView != null && adContainer != null) {
            ((Activity) adSDKManager.context).runOnUiThread(() -> {
                // shows the ad view at its resized bounds with its own close button
                adContainer.removeView(adView);
                resizeLayout = new RelativeLayout(adSDKManager.context);
                resizeLayout.addView(adView, new RelativeLayout.LayoutParams(width, height));
                resizeLayout.addView(createCloseButton());
                // The container must already be attached to a parent, or addView below throws
                // NullPointerException.
                parentView = (ViewGroup) adContainer.getParent();
                // E.g. width 300, height 250, offsetX 10 and offsetY 20 place a 300x250 box 10 px
                // from the parent's left edge and 20 px from its top, as far as the parent honours
                // margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.leftMargin = offsetX;
                params.topMargin = offsetY;
                parentView.addView(resizeLayout, params);
                resized = true;
            });
        }
    }

    public final void reportError(String errorMessage) {
        if (adView != null) {
            adView.fireError(errorMessage, "initResize");
        }
        VisxLogEvent event = VisxLogEvent.AD_REQUEST_STARTED;
        VISXLog.log(LogType.REMOTE_LOGGING, "ResizeHandler", "MraidExpandFailed Error: " + errorMessage, VisxLogLevel.NOTICE, "initResize", adSDKManager);
    }
}
