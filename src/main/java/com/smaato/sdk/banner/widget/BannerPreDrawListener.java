/*
 * One-shot pre-draw listener that runs on the banner's next draw pass. It compares the ad
 * content's layout size with the banner's measured size and reports a misfit to the loader, then
 * shows the content and re-enables drawing of the banner.
 */
package com.smaato.sdk.banner.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;

public final class BannerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final AdContentView adContentView;
    public final BannerView view;

    public BannerPreDrawListener(BannerView bannerView, AdContentView adContentView) {
        this.view = bannerView;
        this.adContentView = adContentView;
    }

    public final boolean onPreDraw() {
        // Removing itself first makes the check run only once per registration.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        int measuredWidth = this.view.getMeasuredWidth();
        int measuredHeight = this.view.getMeasuredHeight();
        View contentView = this.adContentView;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        // The ad content does not fit into the banner view
        if (width > measuredWidth || height > measuredHeight) {
            // For example, content 320x50 in a banner measured 300x50 is reported because 320 >
            // 300. MATCH_PARENT and WRAP_CONTENT are negative values, so they never trigger the
            // report.
            Objects.onNotNull(this.view.bannerViewLoader, new CacheLoadCallback(width, height, measuredWidth, measuredHeight));
        }
        // 0 is View.VISIBLE, so the content is shown whether or not it fits; returning true lets
        // this draw pass continue.
        contentView.setVisibility(0);
        this.view.setWillNotDraw(false);
        return true;
    }
}
