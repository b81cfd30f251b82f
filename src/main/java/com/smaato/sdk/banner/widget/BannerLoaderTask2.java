/*
 * Runs one of two follow-ups on a BannerAdPresenterListener's loader, chosen by the action value.
 * Action 0, posted after a resize, clears the pending click action and disables auto-reload. Any
 * other value, posted as 1 after an unload with non-empty load params, passes the current
 * BannerView and IndexedConsumer(12) to Objects.onNotNull.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.util.Objects;

import functions.IndexedConsumer;

public final class BannerLoaderTask2 implements Runnable {
    public final int action;
    public final BannerAdPresenterListener owner;

    public BannerLoaderTask2(BannerAdPresenterListener bannerAdPresenterListener, int action) {
        this.action = action;
        this.owner = bannerAdPresenterListener;
    }

    @Override
    public final void run() {
        int action = this.action;
        BannerAdPresenterListener bannerAdPresenterListener = this.owner;
        switch (action) {
            case 0:
                BannerViewLoader bannerViewLoader = bannerAdPresenterListener.loader;
                bannerViewLoader.clickPendingActionRef.set(null);
                bannerViewLoader.disableAutoReload();
                return;
            default:
                Objects.onNotNull((BannerView) bannerAdPresenterListener.loader.bannerViewRef.get(), new IndexedConsumer(12));
                return;
        }
    }
}
