/*
 * Runnable that performs one content action on a BannerView, chosen by kind. Kind 0 removes all
 * child views, 1 refreshes, 2 clears, 3 restores, and any other value resets the content, each
 * through a static BannerView helper.
 */
package com.smaato.sdk.banner.widget;

public final class BannerViewTask implements Runnable {
    // Selects which action runs on the banner view
    public final int kind;
    public final BannerView view;

    public BannerViewTask(BannerView bannerView, int taskKind) {
        this.kind = taskKind;
        this.view = bannerView;
    }

    public final void run() {
        switch (this.kind) {
            default: {
                BannerView.resetContent(this.view);
                return;
            }
            case 3: {
                BannerView.restoreContent(this.view);
                return;
            }
            case 2: {
                BannerView.clearContent(this.view);
                return;
            }
            case 1: {
                BannerView.refreshContent(this.view);
                return;
            }
            // Kind 0 leaves the switch and removes every child view directly.
            case 0: 
        }
        this.view.removeAllViews();
    }
}
