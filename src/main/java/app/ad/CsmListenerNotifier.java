/*
 * Reports a banner CSM load outcome to a listener on behalf of a BannerLoadListener. accept
 * receives the listener, and kind selects failure (0), success (1) or TTL expiry (any other
 * value). Each callback passes the banner presenter held by that BannerLoadListener.
 */
package app.ad;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CsmListenerNotifier implements Consumer {
    public final int kind;
    public final BannerLoadListener bannerLoadListener;

    public CsmListenerNotifier(BannerLoadListener bannerLoadListener, int i) {
        this.kind = i;
        this.bannerLoadListener = bannerLoadListener;
    }

    @Override
    public final void accept(Object listener) {
        int i = this.kind;
        BannerLoadListener bannerLoadListener = this.bannerLoadListener;
        switch (i) {
            case 0:
                ((CsmAdPresenter.Listener) listener).onAdFailedToLoad(bannerLoadListener.bannerPresenter);
                return;
            case 1:
                ((CsmAdPresenter.Listener) listener).onAdLoaded(bannerLoadListener.bannerPresenter);
                return;
            // Unlike the first two branches, this one casts to AdPresenter.Listener, matching the
            // presenter's bannerViewLoaderListener that BannerLoadListener passes for expiry.
            default:
                ((AdPresenter.Listener) listener).onTTLExpired(bannerLoadListener.bannerPresenter);
                return;
        }
    }
}
