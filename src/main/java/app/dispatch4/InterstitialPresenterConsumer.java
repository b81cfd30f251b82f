/*
 * Lets an InterstitialCsmAdPresenterImpl act on a listener as a Consumer. Kind selects one of the
 * presenter class's static methods d, h, c or a, and each receives the stored presenter and the
 * accepted listener.
 */
package app.dispatch4;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;

public final class InterstitialPresenterConsumer implements Consumer {
    public final int kind;
    public final InterstitialCsmAdPresenterImpl presenter;

    public InterstitialPresenterConsumer(InterstitialCsmAdPresenterImpl interstitialCsmAdPresenterImpl, int i) {
        this.kind = i;
        this.presenter = interstitialCsmAdPresenterImpl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        InterstitialCsmAdPresenterImpl interstitialCsmAdPresenterImpl = this.presenter;
        // Only kind 2 takes a plain CsmAdPresenter.Listener. Kinds 0, 1 and any other value cast
        // to InterstitialCsmAdPresenter.Listener, so the listener must match the kind or a
        // ClassCastException is thrown.
        switch (i) {
            case 0:
                InterstitialCsmAdPresenterImpl.d(interstitialCsmAdPresenterImpl, (InterstitialCsmAdPresenter.Listener) obj);
                return;
            case 1:
                InterstitialCsmAdPresenterImpl.h(interstitialCsmAdPresenterImpl, (InterstitialCsmAdPresenter.Listener) obj);
                return;
            case 2:
                InterstitialCsmAdPresenterImpl.c(interstitialCsmAdPresenterImpl, (CsmAdPresenter.Listener) obj);
                return;
            default:
                InterstitialCsmAdPresenterImpl.a(interstitialCsmAdPresenterImpl, (InterstitialCsmAdPresenter.Listener) obj);
                return;
        }
    }
}
