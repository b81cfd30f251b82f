// Stand-in for com.zendelia.visx.sdk.util.display.SizeManager of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.util.display;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import com.zendelia.visx.sdk.VisxAdSDKManager;

/**
 * Sizes the ad's views. {@code a} is the SDK's obfuscated name of setting a view's layout size.
 */
public final class SizeManager {

    private SizeManager() {
    }

    /** Sets the view's layout width and height (px or a LayoutParams constant). */
    public static void a(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Lays the view out again after StickyLayoutTask has moved it. The margins it passes (top and
     * bottom for the container, right and left for the ad view) are not applied again here:
     * StickyHandler.positionStickyAd places the container with them.
     */
    public static void resize(View view, int first, int second) {
        view.requestLayout();
    }

    /** Gives the ad container the size the ad reported. */
    public static void applyAdSize(VisxAdSDKManager manager) {
        Size size = manager.adSize;
        if (size != null && manager.getVisxAdViewContainer() != null) {
            a(manager.getVisxAdViewContainer(), size.getWidth(), size.getHeight());
        }
    }

    /** After a rotation the ad keeps its size; the container is laid out again. */
    public static void handleRotation(VisxAdSDKManager manager) {
        applyAdSize(manager);
        if (manager.getVisxAdViewContainer() != null) {
            manager.getVisxAdViewContainer().requestLayout();
        }
    }
}
