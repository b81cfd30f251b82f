// Stand-in for com.visx.sdk.ReturnListenerAdapter of the VIS.X ad SDK, which no registry serves.
package com.visx.sdk;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView;

/**
 * Layout listener of the advertising label: once the label is laid out, its height is kept and the ad
 * reports its size with the label added.
 */
public final class ReturnListenerAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VisxContainerWrapperView wrapper;
    public final WebView labelView;

    public ReturnListenerAdapter(VisxContainerWrapperView wrapper, WebView labelView) {
        this.wrapper = wrapper;
        this.labelView = labelView;
    }

    @Override
    public void onGlobalLayout() {
        if (labelView.getHeight() == wrapper.advertisingLabelHeight) {
            return;
        }
        wrapper.advertisingLabelHeight = labelView.getHeight();
        wrapper.sdkManager.adViewCallbackImpl.onAdSizeChanged(wrapper.sdkManager.viewportProperties.getViewportWidth(),
                wrapper.sdkManager.viewportProperties.getViewportHeight() + wrapper.advertisingLabelHeight
                        + wrapper.brandMarkupHeight);
    }
}
