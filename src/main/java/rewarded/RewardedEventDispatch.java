/*
 * Runs one EventListener callback on the ad reached through RewardedPresenterListener.ad, with the
 * kind set by the presenter event that queued it.
 */
package rewarded;

import com.smaato.sdk.rewarded.RewardedError;

/** Forwards a presenter event of the given kind to the ad's EventListener. */
public final class RewardedEventDispatch implements Runnable {

    /**
     * Kinds come from RewardedPresenterListener: completion 0 goes to onAdReward, TTL expiry 1,
     * close 2, start 3, click 4; 5 or any other value calls onAdError with INTERNAL_ERROR.
     */
    public final int kind;
    public final RewardedPresenterListener listener;

    public RewardedEventDispatch(RewardedPresenterListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;

    }

    @Override
    public final void run() {
        // Read at run time; listener.ad is final, so it is the ad the listener was built for.
        final RewardedInterstitialAdImpl ad;
        switch (this.kind) {
            case 0:
                ad = this.listener.ad;
                ad.listener.onAdReward(ad);
                break;

            case 1:
                ad = this.listener.ad;
                ad.listener.onAdTTLExpired(ad);
                break;

            case 2:
                ad = this.listener.ad;
                ad.listener.onAdClosed(ad);
                break;

            case 3:
                ad = this.listener.ad;
                ad.listener.onAdStarted(ad);
                break;
            case 4:
                ad = this.listener.ad;
                ad.listener.onAdClicked(ad);
                break;

            default:
                ad = this.listener.ad;
                ad.listener.onAdError(ad, RewardedError.INTERNAL_ERROR);
        }
    }
}
