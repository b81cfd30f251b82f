/*
 * Receives load results from an AdRepository and turns them into work on the EventListener. A
 * RewardedAdPresenter or RewardedCsmAdPresenter becomes a RewardedLoadSuccessConsumer of kind 0 or
 * 1, any other result becomes an INVALID_RESPONSE error, and every error goes to a kind 0
 * MultiTaskConsumer. Each consumer is passed with listener to Objects.onNotNull.
 */
package rewarded;

import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;

/** used for RewardedInterstitial creation. */
public final class RewardedLoadListener implements AdRepository.Listener {
    /**
     * RewardedLoadedNotifier reads its fields to build the ad.
     */
    public final com.smaato.sdk.rewarded.a_2 rewardedInterstitial;
    public final EventListener listener;
    public final String adSpaceId;

    /**
     * Passed with adSpaceId to LoadErrorNotifier when a load fails.
     */
    public final String creativeId;

    public RewardedLoadListener(com.smaato.sdk.rewarded.a_2 rewardedInterstitial,
                         EventListener eventListener, String adSpaceId, String creativeId) {
        this.rewardedInterstitial = rewardedInterstitial;
        this.listener = eventListener;
        this.adSpaceId = adSpaceId;
        this.creativeId = creativeId;
    }
    @Override
    public final void onAdLoadSuccess(AdTypeStrategy adTypeStrategy, AdPresenter presenter) {
        if (presenter instanceof RewardedAdPresenter) {
            Objects.onNotNull(this.listener, new RewardedLoadSuccessConsumer(this, presenter, 0));
            return;
        } else if (presenter instanceof RewardedCsmAdPresenter) {
            Objects.onNotNull(this.listener, new RewardedLoadSuccessConsumer(this, presenter, 1));
            return;
        }
        // Any other presenter type, null included since instanceof is false for it, is reported
        // through this listener's own error path.
        this.onAdLoadError(adTypeStrategy, new AdLoaderException(
                AdLoader.Error.INVALID_RESPONSE,
                new Exception("Bad response type for Rewarded Interstitial")));
    }

    @Override
    public final void onAdLoadError(AdTypeStrategy adTypeStrategy, AdLoaderException e) {
        // Kind 0 reads this, e, adSpaceId and creativeId in that order.
        final MultiTaskConsumer consumer = new MultiTaskConsumer(0, this, e, this.adSpaceId, this.creativeId);
        Objects.onNotNull(this.listener, consumer);
    }
}
