/*
 * A Consumer bound to an a_2 presenter. Kind 0 destroys a VisibilityTracker and then sets the
 * presenter's e holder to null. Every other kind calls one BannerAdPresenter.Listener callback
 * with the presenter: 1 calls onTTLExpired, 2 calls onAdImpressed, 3 calls onAdClicked, and any
 * other value calls onAdError. ImpressionCallback uses kind 2 and UrlErrorTask uses kind 4.
 */
package app.imagead;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.a_2;

public final class ListenerNotifier implements Consumer {

    public final a_2 presenter;
    public final int kind;

    public ListenerNotifier(a_2 presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        final a_2 presenter = this.presenter;
        switch (i) {
            // For kind 0 the input must be a VisibilityTracker, and for all other kinds it must be
            // a Listener.
            case 0:
                ((VisibilityTracker) obj).destroy();
                // The tracker is destroyed before the holder is cleared.
                presenter.e.set(null);
                return;
            case 1:
                ((BannerAdPresenter.Listener) obj).onTTLExpired(presenter);
                return;
            case 2:
                ((BannerAdPresenter.Listener) obj).onAdImpressed(presenter);
                return;
            case 3:
                ((BannerAdPresenter.Listener) obj).onAdClicked(presenter);
                return;
            // Kind 4, and any value outside 0 to 3, reports an error.
            default:
                ((BannerAdPresenter.Listener) obj).onAdError(presenter);
                return;
        }
    }
}
