/*
 * Tears down a banner's visibility tracker in a fixed order: first it clears the presenter's
 * visibilityTrackerReference, then it destroys the tracker it was given. This keeps the presenter
 * from pointing at a destroyed tracker.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerVisibilityDestroyer implements Consumer {
    public final BannerCsmAdPresenterImpl bannerPresenter;

    public BannerVisibilityDestroyer(BannerCsmAdPresenterImpl bannerCsmAdPresenterImpl) {
        this.bannerPresenter = bannerCsmAdPresenterImpl;
    }

    @Override
    public final void accept(Object tracker) {
        VisibilityTracker visibilityTracker = (VisibilityTracker) tracker;
        this.bannerPresenter.visibilityTrackerReference.clear();
        visibilityTracker.destroy();
    }
}
