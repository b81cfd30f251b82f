/*
 * Carries a listener, an ad space id and a message to a later run(), whose branch is fixed by
 * kind.
 */
package rewarded;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedRequestError;

/** Kind 0 delegates to RewardedInterstitial; any other kind reports an invalid request. */
public final class RewardedCallbackTask implements Runnable {
    public final int kind;
    public final EventListener listener;
    public final String adSpaceId;
    /**
     * Depending on kind, it becomes the message of the request error or is passed on unchanged.
     */
    public final String errorMessage;

    public RewardedCallbackTask(EventListener listener, String adSpaceId, String errorMessage, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.adSpaceId = adSpaceId;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RewardedInterstitial.a(listener, adSpaceId, errorMessage);
                break;

            // Every kind other than 0 sends the same INVALID_REQUEST error, carrying adSpaceId and
            // errorMessage, to onAdFailedToLoad.
            default:
                listener.onAdFailedToLoad(new RewardedRequestError(RewardedError.INVALID_REQUEST, adSpaceId, errorMessage));
                break;
        }

    }
}
