// Stand-in for com.mngads.listener.MNGBannerListener of the MNG Ads SDK, which no registry serves.
package com.mngads.listener;

import android.view.View;

import com.mngads.util.MNGFrame;

public interface MNGBannerListener {
    void bannerDidFail(Exception e);

    void bannerDidLoad(View view, int height);

    void bannerResize(MNGFrame frame);
}
