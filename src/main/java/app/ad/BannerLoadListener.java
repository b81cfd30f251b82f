/*
 * Receives banner network callbacks and relays them to one BannerCsmAdPresenterImpl. Clicks and
 * TTL expiry become state machine events on the presenter's adInteractor. Load failure, load
 * success and expiry are reported to the presenter's listeners through CsmListenerNotifier, whose
 * kind (0, 1 or 2) selects the callback.
 */
package app.ad;

import android.view.View;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.banner.csm.SMABannerNetworkEventListener;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.util.Objects;

import java.lang.ref.WeakReference;

public final class BannerLoadListener implements SMABannerNetworkEventListener {
    public final BannerCsmAdPresenterImpl bannerPresenter;

    public BannerLoadListener(BannerCsmAdPresenterImpl bannerCsmAdPresenterImpl) {
        this.bannerPresenter = bannerCsmAdPresenterImpl;
    }

    @Override
    public final void onAdClicked() {
        this.bannerPresenter.adInteractor.onEvent(AdStateMachine.Event.CLICK);
    }

    @Override
    public final void onAdFailedToLoad() {
        Objects.onNotNull(this.bannerPresenter.adLoadedListener, new CsmListenerNotifier(this, 0));
    }

    @Override
    public final void onAdLoaded(View view) {
        // Holds the loaded view only weakly. The view is stored before the loaded notification is
        // sent, so listeners reacting to onAdLoaded can already reach it through the presenter.
        this.bannerPresenter.csmAdViewReference = new WeakReference(view);
        Objects.onNotNull(this.bannerPresenter.adLoadedListener, new CsmListenerNotifier(this, 1));
    }

    @Override
    public final void onAdTTLExpired() {
        this.bannerPresenter.adInteractor.onEvent(AdStateMachine.Event.EXPIRE_TTL);
        Objects.onNotNull(this.bannerPresenter.bannerViewLoaderListener, new CsmListenerNotifier(this, 2));
    }
}
