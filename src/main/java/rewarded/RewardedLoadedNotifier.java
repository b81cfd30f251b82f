/*
 * Builds the ad object for a loaded presenter and gives it to listener.onAdLoaded. Kind 0 makes a
 * RewardedInterstitialAdImpl from the presenter, fields of loader.rewardedInterstitial and its
 * holder a; kind 1 or any other value makes a RewardedCsmAdImpl. Each run creates a fresh UI
 * handler with Threads.newUiHandler for the new ad.
 */
package rewarded;

import android.os.Handler;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;

/** Creates the loaded ad of the given kind and hands it to the listener. */
public final class RewardedLoadedNotifier implements Runnable {
    public final int kind;
    public final RewardedLoadListener loader;
    public final EventListener listener;
    public final AdPresenter presenter;

    public RewardedLoadedNotifier(RewardedLoadListener rewardedLoadListener, EventListener eventListener, AdPresenter adPresenter, int kind) {
        this.kind = kind;
        this.loader = rewardedLoadListener;
        this.listener = eventListener;
        this.presenter = adPresenter;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // The repository and supplier come from the RetainedPresenterHolder in field a;
                // RewardedInterstitialAdImpl passes every argument through Objects.requireNonNull.
                com.smaato.sdk.rewarded.a_2 rewardedInterstitial = this.loader.rewardedInterstitial;
                RetainedPresenterHolder retainedPresenterHolder = rewardedInterstitial.a;
                this.listener.onAdLoaded((new RewardedInterstitialAdImpl(rewardedInterstitial.h, Threads.newUiHandler(),
                        rewardedInterstitial.f, (RewardedAdPresenter)this.presenter,
                        this.listener, retainedPresenterHolder.repository,
                        retainedPresenterHolder.presenterSupplier)));
                break;

            default:
                rewardedInterstitial = this.loader.rewardedInterstitial;
                final Handler uiHandler = Threads.newUiHandler();
                // The presenter must match the kind; RewardedLoadListener picks the kind from the
                // presenter's type, so this cast holds for its calls.
                final RewardedCsmAdPresenter rewardedCsmAdPresenter = (RewardedCsmAdPresenter) this.presenter;
                this.listener.onAdLoaded((new RewardedCsmAdImpl(uiHandler,
                        rewardedInterstitial.f, rewardedCsmAdPresenter, this.listener)));
        }
    }
}
