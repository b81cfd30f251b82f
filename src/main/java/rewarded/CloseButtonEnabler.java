package rewarded;

import com.smaato.sdk.core.util.fi.Supplier;

/** Sets the ad's close button flag and returns the new value. */
public final class CloseButtonEnabler implements Supplier {
    public final RewardedInterstitialAdImpl ad;
    public final boolean enabled;

    public CloseButtonEnabler(RewardedInterstitialAdImpl ad, boolean enabled) {
        this.enabled = enabled;
        this.ad = ad;
    }

    @Override
    public final Object get() {
        // Returning the value gives the blocking handler call a result to hand back.
        ad.closeButtonEnabled = enabled;
        return enabled;
    }
}
