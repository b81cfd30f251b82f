// Stand-in for com.visx.sdk.MediaMetadataProvider of the VIS.X ad SDK, which no registry serves.
package com.visx.sdk;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;

/**
 * Layout listener of the branding markup: once the markup is laid out, its height is kept and the ad
 * reports its size with the markup added.
 */
public final class MediaMetadataProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VisxContainerWrapperView wrapper;
    public final WebView markupView;

    public MediaMetadataProvider(VisxContainerWrapperView wrapper, WebView markupView) {
        this.wrapper = wrapper;
        this.markupView = markupView;
    }

    @Override
    public void onGlobalLayout() {
        if (markupView.getHeight() == wrapper.brandMarkupHeight) {
            return;
        }
        wrapper.brandMarkupHeight = markupView.getHeight();
        wrapper.sdkManager.adViewCallbackImpl.onAdSizeChanged(wrapper.sdkManager.viewportProperties.getViewportWidth(),
                wrapper.sdkManager.viewportProperties.getViewportHeight() + wrapper.advertisingLabelHeight
                        + wrapper.brandMarkupHeight);
    }
}
