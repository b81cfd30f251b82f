/*
 * Consumer that delivers one banner event to the BannerView.EventListener it receives, together
 * with the stored banner. Kind picks the event: 0 is loaded, 1 impression, 2 clicked, and any
 * other value TTL expired.
 */
package com.smaato.sdk.banner.widget;

import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerViewListenerConsumer
implements Consumer {
    // Selects which event the listener is notified of
    public final int kind;
    public final BannerView view;

    public BannerViewListenerConsumer(BannerView bannerView, int eventKind) {
        this.kind = eventKind;
        this.view = bannerView;
    }

    /**
     * For every kind the consumed object must be a BannerView.EventListener; otherwise the cast
     * throws ClassCastException.
     */
    public final void accept(Object object) {
        switch (this.kind) {
            default: {
                BannerView bannerView = this.view;
                object = (BannerView.EventListener)object;
                BannerView.notifyAdTtlExpired(bannerView, (BannerView.EventListener)object);
                return;
            }
            case 2: {
                BannerView bannerView = this.view;
                object = (BannerView.EventListener)object;
                BannerView.notifyAdClicked(bannerView, (BannerView.EventListener)object);
                return;
            }
            case 1: {
                BannerView bannerView = this.view;
                object = (BannerView.EventListener)object;
                BannerView.notifyAdImpression(bannerView, (BannerView.EventListener)object);
                return;
            }
            // Kind 0 exits the switch and reports the ad as loaded below.
            case 0: 
        }
        BannerView bannerView = this.view;
        object = (BannerView.EventListener)object;
        BannerView.notifyAdLoaded(bannerView, (BannerView.EventListener)object);
    }
}
