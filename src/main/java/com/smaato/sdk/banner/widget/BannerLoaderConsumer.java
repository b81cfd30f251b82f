/*
 * Consumer adapter for a BannerViewLoader. Kind 0 starts loading an ad for the consumed
 * BannerAdSession, and any other kind passes the consumed AdPresenter to onPresenterLoaded.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerLoaderConsumer
implements Consumer {
    // Selects which loader method receives the consumed object
    public final int kind;
    public final BannerViewLoader loader;

    public BannerLoaderConsumer(BannerViewLoader bannerViewLoader, int consumerKind) {
        this.kind = consumerKind;
        this.loader = bannerViewLoader;
    }

    public final void accept(Object object) {
        switch (this.kind) {
            default: {
                BannerViewLoader bannerViewLoader = this.loader;
                object = (AdPresenter)object;
                BannerViewLoader.onPresenterLoaded(bannerViewLoader, (AdPresenter)object);
                return;
            }
            // Kind 0 leaves the switch and calls loadAd below, so object must then be a
            // BannerAdSession.
            case 0: 
        }
        BannerViewLoader bannerViewLoader = this.loader;
        object = (BannerAdSession)object;
        bannerViewLoader.loadAd((BannerAdSession)object);
    }
}
