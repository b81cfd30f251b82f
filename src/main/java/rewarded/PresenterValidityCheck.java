/*
 * Reads a presenter's isValid() as a boxed Boolean, casting to RewardedAdPresenter for kind 0 and
 * to RewardedCsmAdPresenter for any other kind.
 */
package rewarded;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;

public final class PresenterValidityCheck implements Supplier {
    public final int kind;
    public final AdPresenter presenter;

    public PresenterValidityCheck(AdPresenter adPresenter, int kind) {
        this.kind = kind;
        this.presenter = adPresenter;
    }

    /**
     * RewardedInterstitialAdImpl uses kind 0; a presenter of the other type fails the cast.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((RewardedAdPresenter) presenter).isValid();

            default:
                return ((RewardedCsmAdPresenter) presenter).isValid();
        }
    }
}
