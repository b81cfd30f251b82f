/*
 * One object that can serve as an Action1, a Function1 or a NullableSupplier for a
 * BannerViewLoader, with kind choosing which static loader method a call reaches. apply ignores
 * kind and always maps a load result pair. get reads loader state such as the current ad space,
 * size, presenter or request. invoke feeds a request, a presenter or an error into the loader's
 * handlers.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.fi.NullableSupplier;

public final class BannerLoaderCallback
implements Action1,
Function1,
NullableSupplier {
    // Selects which loader method is called
    public final int kind;
    public final BannerViewLoader loader;

    public BannerLoaderCallback(BannerViewLoader bannerViewLoader, int callbackKind) {
        this.kind = callbackKind;
        this.loader = bannerViewLoader;
    }

    /**
     * Expects object to be a Pair; any other type throws ClassCastException.
     */
    public final Object apply(Object object) {
        return BannerViewLoader.mapLoadResult(this.loader, (Pair)object);
    }

    public final Object get() {
        BannerViewLoader bannerViewLoader;
        // Kinds 4, 7 and 8 have their own getters; every other kind, including the kinds used with
        // invoke, returns the current ad space.
        switch (this.kind) {
            default: {
                bannerViewLoader = this.loader;
                return BannerViewLoader.getCurrentAdSpace(bannerViewLoader);
            }
            case 8: {
                bannerViewLoader = this.loader;
                return BannerViewLoader.getCurrentAdSize(bannerViewLoader);
            }
            case 7: {
                bannerViewLoader = this.loader;
                return BannerViewLoader.getCurrentPresenter(bannerViewLoader);
            }
            // Kind 4 falls out of the switch and returns the current request below.
            case 4: 
        }
        bannerViewLoader = this.loader;
        return BannerViewLoader.getCurrentRequest(bannerViewLoader);
    }

    public final void invoke(Object object) {
        // Kinds 0, 1, 3 and 5 have their own handlers. Any other kind treats object as a presenter
        // error, so object must then be a Throwable.
        switch (this.kind) {
            default: {
                BannerViewLoader bannerViewLoader = this.loader;
                object = (Throwable)object;
                BannerViewLoader.onPresenterError(bannerViewLoader, (Throwable)object);
                return;
            }
            case 5: {
                BannerViewLoader bannerViewLoader = this.loader;
                object = (AdPresenter)object;
                BannerViewLoader.onPresenterReady(bannerViewLoader, (AdPresenter)object);
                return;
            }
            case 3: {
                BannerViewLoader bannerViewLoader = this.loader;
                object = (Throwable)object;
                BannerViewLoader.onLoadError(bannerViewLoader, (Throwable)object);
                return;
            }
            case 1: {
                BannerViewLoader bannerViewLoader = this.loader;
                object = (AdRequest)object;
                BannerViewLoader.onAdRequestCreated(bannerViewLoader, (AdRequest)object);
                return;
            }
            // Kind 0 falls through to the request error handler below.
            case 0: 
        }
        BannerViewLoader bannerViewLoader = this.loader;
        object = (Throwable)object;
        BannerViewLoader.onRequestError(bannerViewLoader, (Throwable)object);
    }
}
