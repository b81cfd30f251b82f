/*
 * Relays an impression trigger from a CSM ad interactor to one of three presenter classes. The
 * kind chosen at construction decides which class the stored BaseAdPresenter is cast to and which
 * of that class's static methods receives it.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;

public final class CsmImpressionCallback implements CsmAdInteractor.Callback {
    public final int kind;
    public final BaseAdPresenter presenter;

    public CsmImpressionCallback(BaseAdPresenter baseAdPresenter, int i) {
        this.kind = i;
        this.presenter = baseAdPresenter;
    }

    @Override
    public final void onImpressionTriggered() {
        int i = this.kind;
        BaseAdPresenter baseAdPresenter = this.presenter;
        // Kind 0 is banner and kind 1 is interstitial; any other value is treated as rewarded. A
        // presenter of the wrong class for its kind fails here with ClassCastException.
        switch (i) {
            case 0:
                BannerCsmAdPresenterImpl.b((BannerCsmAdPresenterImpl) baseAdPresenter);
                return;
            case 1:
                InterstitialCsmAdPresenterImpl.f((InterstitialCsmAdPresenterImpl) baseAdPresenter);
                return;
            default:
                RewardedCsmAdPresenterImpl.a((RewardedCsmAdPresenterImpl) baseAdPresenter);
                return;
        }
    }
}
