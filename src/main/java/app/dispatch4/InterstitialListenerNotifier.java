/*
 * Delivers one presenter-listener callback to the listener passed to accept, with kind selecting
 * load, open, load failure, close or TTL expiry. Every callback receives the held holder's a field
 * as its argument.
 */
package app.dispatch4;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;

public final class InterstitialListenerNotifier implements Consumer {
    public final int kind;
    public final com.smaato.sdk.interstitial.csm.b_2 adHolder;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        com.smaato.sdk.interstitial.csm.b_2 holder = this.adHolder;
        switch (i) {
            // Kinds 0 and 2 need only a CsmAdPresenter.Listener. Kinds 1, 3 and any other value
            // cast to InterstitialCsmAdPresenter.Listener, so passing an object that is not one
            // throws ClassCastException.
            case 0:
                ((CsmAdPresenter.Listener) obj).onAdLoaded(holder.a);
                return;
            case 1:
                ((InterstitialCsmAdPresenter.Listener) obj).onAdOpened(holder.a);
                return;
            case 2:
                ((CsmAdPresenter.Listener) obj).onAdFailedToLoad(holder.a);
                return;
            case 3:
                ((InterstitialCsmAdPresenter.Listener) obj).onAdClosed(holder.a);
                return;
            default:
                ((InterstitialCsmAdPresenter.Listener) obj).onTTLExpired(holder.a);
                return;
        }
    }

    public InterstitialListenerNotifier(com.smaato.sdk.interstitial.csm.b_2 holder, int i) {
        this.kind = i;
        this.adHolder = holder;
    }
}
