/*
 * Serves the generic AdPresenter.Listener interface with the same four loader handlers that
 * BannerAdPresenterListener uses, each called directly on the calling thread. It has no expand,
 * resize, close or unload callbacks, so those loader paths are never reached through it.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.AdPresenter;

/**
 * Forwards {@link com.smaato.sdk.core.ad.AdPresenter} events to {@link BannerViewLoader}.
 */
public final class BannerViewPresenterListener implements AdPresenter.Listener {

    public final BannerViewLoader loader;

    public BannerViewPresenterListener(BannerViewLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdImpressed(AdPresenter adPresenter) {
        loader.handleOnAdImpressed();
    }

    @Override
    public void onAdClicked(AdPresenter adPresenter) {
        loader.handleOnAdClicked();
    }

    @Override
    public void onAdError(AdPresenter adPresenter) {
        loader.handleOnAdError(adPresenter);
    }

    @Override
    public void onTTLExpired(AdPresenter adPresenter) {
        loader.handleOnTtlExpired();
    }
}
