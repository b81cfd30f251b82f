/*
 * Relays an interactor impression to the presenter's banner listener.
 */
package app.imagead;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.image.ad.a_2;
import com.smaato.sdk.image.ad.StaticImageAdPresenter;

/**
 * Kind 0 casts presenter to a_2 and any other value casts it to StaticImageAdPresenter. A mismatch throws
 * ClassCastException only when the impression fires.
 */
public final class ImpressionCallback implements ImageAdInteractor.Callback {

    public final BaseAdPresenter presenter;
    public final int kind;

    public ImpressionCallback(BaseAdPresenter baseAdPresenter, int i) {
        this.kind = i;
        this.presenter = baseAdPresenter;
    }

    @Override // com.smaato.sdk.image.ad.ImageAdInteractor.Callback
    public final void onImpressionTriggered() {
        switch (this.kind) {
            case 0:
                // For kind 0 the listener is read through g.get(). ListenerNotifier kind 2 then
                // calls onAdImpressed with this presenter.
                a_2 bannerPresenter = (a_2) this.presenter;
                Objects.onNotNull((BannerAdPresenter.Listener) bannerPresenter.g.get(), new ListenerNotifier(bannerPresenter, 2));
                return;
            default:
                // Here g is passed as it is, without get, and ImageAdListenerNotifier is built
                // with kind 3.
                StaticImageAdPresenter staticImageAdLoader = (StaticImageAdPresenter) this.presenter;
                Objects.onNotNull(staticImageAdLoader.g, new ImageAdListenerNotifier(staticImageAdLoader, 3));
                return;
        }
    }
}
