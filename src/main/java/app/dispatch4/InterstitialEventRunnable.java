/*
 * Forwards one interstitial event, chosen by kind, to the eventListener of the
 * InterstitialCsmAdImpl held in the callback's a field, passing that same ad as the source. Kinds
 * 0 to 4 report impression, error, closed, opened and TTL expiry in that order, and any other kind
 * reports a click.
 */
package app.dispatch4;

import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdImpl;

public final class InterstitialEventRunnable implements Runnable {
    public final int kind;
    public final com.smaato.sdk.interstitial.csm.a_2 presenter;

    @Override
    public final void run() {
        int i = this.kind;
        com.smaato.sdk.interstitial.csm.a_2 callback = this.presenter;
        switch (i) {
            case 0:
                InterstitialCsmAdImpl interstitialCsmAdImpl = callback.a;
                interstitialCsmAdImpl.eventListener.onAdImpression(interstitialCsmAdImpl);
                return;
            case 1:
                InterstitialCsmAdImpl interstitialCsmAdImpl2 = callback.a;
                // This path always reports the error as INTERNAL_ERROR and carries no further
                // detail.
                interstitialCsmAdImpl2.eventListener.onAdError(interstitialCsmAdImpl2, InterstitialError.INTERNAL_ERROR);
                return;
            case 2:
                InterstitialCsmAdImpl interstitialCsmAdImpl3 = callback.a;
                // The presenter is released before onAdClosed fires, so a listener reacting to the
                // close finds it already released.
                interstitialCsmAdImpl3.adPresenter.release();
                interstitialCsmAdImpl3.eventListener.onAdClosed(interstitialCsmAdImpl3);
                return;
            case 3:
                InterstitialCsmAdImpl interstitialCsmAdImpl4 = callback.a;
                interstitialCsmAdImpl4.eventListener.onAdOpened(interstitialCsmAdImpl4);
                return;
            case 4:
                InterstitialCsmAdImpl interstitialCsmAdImpl5 = callback.a;
                interstitialCsmAdImpl5.eventListener.onAdTTLExpired(interstitialCsmAdImpl5);
                return;
            default:
                InterstitialCsmAdImpl interstitialCsmAdImpl6 = callback.a;
                interstitialCsmAdImpl6.eventListener.onAdClicked(interstitialCsmAdImpl6);
                return;
        }
    }

    public InterstitialEventRunnable(com.smaato.sdk.interstitial.csm.a_2 callback, int i) {
        this.kind = i;
        this.presenter = callback;
    }
}
