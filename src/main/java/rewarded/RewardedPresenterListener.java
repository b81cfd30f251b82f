/*
 * Adapts RewardedAdPresenter callbacks to the ad's EventListener: each callback hands a
 * RewardedEventDispatch with a fixed kind to Threads.ensureInvokedOnHandlerThread on ad.handler.
 * The presenter argument is ignored, and every event refers to the ad this listener was built
 * with.
 */
package rewarded;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Threads;

public final class RewardedPresenterListener implements RewardedAdPresenter.Listener {
    /**
     * Set by RewardedInterstitialAdImpl's constructor, which registers this listener on its own
     * presenter.
     */
    public final RewardedInterstitialAdImpl ad;

    public RewardedPresenterListener(RewardedInterstitialAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdClicked(AdPresenter presenter) {
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 4));
    }

    @Override
    public final void onAdError(AdPresenter presenter) {
        // Kind 5 reaches the default branch and is reported as INTERNAL_ERROR.
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 5));
    }

    @Override
    public final void onAdImpressed(AdPresenter presenter) {
        // Impressions are not forwarded to the listener.
    }

    @Override
    public final void onTTLExpired(AdPresenter presenter) {
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 1));
    }

    @Override
    public final void onClose(RewardedAdPresenter presenter) {
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 2));
    }

    @Override
    public final void onStart(RewardedAdPresenter presenter) {
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 3));
    }

    @Override
    public final void onCompleted(RewardedAdPresenter presenter) {
        // Completion maps to kind 0, which calls onAdReward.
        Threads.ensureInvokedOnHandlerThread(this.ad.handler, new RewardedEventDispatch(this, 0));
    }
}
