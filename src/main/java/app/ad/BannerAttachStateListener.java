/*
 * Sends ADDED_ON_SCREEN to the banner presenter's adInteractor when the view is attached to a
 * window. On detach, the listener unregisters itself from the view, so a later re-attach sends
 * nothing unless the listener is added again.
 */
package app.ad;

import android.view.View;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.core.ad.AdStateMachine;

public final class BannerAttachStateListener implements View.OnAttachStateChangeListener {
    public final BannerCsmAdPresenterImpl bannerPresenter;

    public BannerAttachStateListener(BannerCsmAdPresenterImpl bannerCsmAdPresenterImpl) {
        this.bannerPresenter = bannerCsmAdPresenterImpl;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.bannerPresenter.adInteractor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
    }
}
