/*
 * Runnable that performs one lifecycle action on a BannerViewLoader, chosen by kind. Kind 0
 * destroys the loader, 1 reloads the ad, 2 and 3 stop and start the timer, 4 and 5 resume and
 * pause auto reload, and any other kind disables auto reload.
 */
package com.smaato.sdk.banner.widget;

public final class BannerLoaderTask implements Runnable {
    // Selects which action runs on the loader
    public final int kind;
    public final BannerViewLoader loader;

    public BannerLoaderTask(BannerViewLoader bannerViewLoader, int taskKind) {
        this.kind = taskKind;
        this.loader = bannerViewLoader;
    }

    public final void run() {
        switch (this.kind) {
            default: {
                BannerViewLoader bannerViewLoader = this.loader;
                bannerViewLoader.disableAutoReload();
                return;
            }
            case 5: {
                BannerViewLoader bannerViewLoader = this.loader;
                BannerViewLoader.pauseAutoReload(bannerViewLoader);
                return;
            }
            case 4: {
                BannerViewLoader bannerViewLoader = this.loader;
                BannerViewLoader.resumeAutoReload(bannerViewLoader);
                return;
            }
            case 3: {
                BannerViewLoader bannerViewLoader = this.loader;
                BannerViewLoader.startTimer(bannerViewLoader);
                return;
            }
            case 2: {
                BannerViewLoader bannerViewLoader = this.loader;
                BannerViewLoader.stopTimer(bannerViewLoader);
                return;
            }
            case 1: {
                BannerViewLoader bannerViewLoader = this.loader;
                BannerViewLoader.reloadAd(bannerViewLoader);
                return;
            }
            // Kind 0 exits the switch and destroys the loader.
            case 0: 
        }
        this.loader.destroy();
    }
}
