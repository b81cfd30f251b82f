// Stand-in for the MNG Ads / Bluestack SDK (com.mngads: MNGAdsFactory, listener.MNGBannerListener,
// listener.MNGClickListener, util.MNGAdSize, util.MNGFrame, util.MNGPreference), which no registry serves.
package com.mngads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mngads.listener.MNGBannerListener;
import com.mngads.listener.MNGClickListener;
import com.mngads.util.MNGAdSize;
import com.mngads.util.MNGPreference;

/** Every banner load answers no fill. */
public class MNGAdsFactory {
    private final Context context;
    private String placementId;
    private MNGBannerListener bannerListener;
    private MNGClickListener clickListener;

    public MNGAdsFactory(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setBannerListener(MNGBannerListener listener) { this.bannerListener = listener; }

    public void setClickListener(MNGClickListener listener) { this.clickListener = listener; }

    /**
     * No request is made: the size and preference are ignored, and only a listener set before this
     * call is told of the failure.
     */
    public boolean loadBanner(MNGAdSize size, MNGPreference preference) {
        MNGBannerListener listener = bannerListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.bannerDidFail(new Exception("no fill")));
        }
        return true;
    }

    public void releaseMemory() {
        bannerListener = null;
        clickListener = null;
    }
}
