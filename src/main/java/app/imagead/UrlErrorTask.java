/*
 * A Runnable bound to an a_2 presenter. Kind 0 only passes the content view from f.get() to a
 * CallbackDispatcher of kind 1. Every other kind logs an invalid-URL error, sends onAdError to the
 * listener through ListenerNotifier kind 4, and then passes the content view to a
 * CallbackDispatcher of kind 2.
 */
package app.imagead;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.image.ad.a_2;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

import app.ads.callbacks.CallbackDispatcher;

public final class UrlErrorTask implements Runnable {
    public final int kind;
    public final a_2 presenter;

    public UrlErrorTask(a_2 presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        a_2 presenter = this.presenter;
        switch (i) {
            case 0:
                Objects.onNotNull((StaticImageAdContentView) presenter.f.get(), new CallbackDispatcher(1));
                return;
            default:
                // The error is logged first, then the listener is told, and the view is handled
                // last.
                presenter.a.error(LogDomain.AD, "The url seems to be invalid", new Object[0]);
                Objects.onNotNull((BannerAdPresenter.Listener) presenter.g.get(), new ListenerNotifier(presenter, 4));
                Objects.onNotNull((StaticImageAdContentView) presenter.f.get(), new CallbackDispatcher(2));
                return;
        }
    }
}
