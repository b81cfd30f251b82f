/*
 * Receives banner presenter events and hands each one to the BannerViewLoader given at
 * construction. Impression, click, error and TTL-expiry events call loader handlers directly on
 * the calling thread. Expand, resize and unload work is posted to the loader's main executor, and
 * closing the ad restarts the loader's auto-reload interval with its loadAdAction.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.TextUtils;

public final class BannerAdPresenterListener implements BannerAdPresenter.Listener {

    public final BannerViewLoader loader;

    public BannerAdPresenterListener(BannerViewLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdImpressed(BannerAdPresenter adPresenter) {
        loader.handleOnAdImpressed();
    }

    @Override
    public void onAdClicked(BannerAdPresenter adPresenter) {
        loader.handleOnAdClicked();
    }

    @Override
    public void onAdError(BannerAdPresenter adPresenter) {
        loader.handleOnAdError(adPresenter);
    }

    @Override
    public void onTTLExpired(BannerAdPresenter adPresenter) {
        loader.handleOnTtlExpired();
    }

    @Override
    public void onAdExpanded(BannerAdPresenter bannerAdPresenter) {
        loader.executors.main().execute(new i_2(loader, 6));
    }

    @Override
    public void onAdClosed() {
        loader.startAutoReloadInterval(loader.loadAdAction);
    }

    @Override
    public void onAdUnload(BannerAdPresenter adPresenter) {
        // A null loadAdParams becomes a null string before the emptiness check, so a missing
        // params object is meant to take the same path as an empty e value, which reports an
        // error. Otherwise BannerLoaderTask2 action 1 is posted to the main thread.
        if (TextUtils.isEmpty(loader.loadAdParams == null ? null : loader.loadAdParams.e)) {
            loader.handleOnAdError(adPresenter);
        } else {
            loader.executors.main().execute(new BannerLoaderTask2(this, 1));
        }
    }

    @Override
    public void onAdResized() {
        // Action 0 clears any pending click action and turns off auto-reload, and it runs on the
        // main executor rather than on the calling thread.
        loader.executors.main().execute(new BannerLoaderTask2(this, 0));
    }
}
