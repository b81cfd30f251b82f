/*
 * Wraps a loaded RewardedAdPresenter as the public RewardedInterstitialAd. The constructor stores
 * its arguments and registers a RewardedPresenterListener, so presenter events come back as
 * RewardedEventDispatch tasks on handler. Show, close-button and availability calls are handed as
 * tasks to Threads.runOnHandlerThreadBlocking with that handler. The id getters read the presenter
 * directly on the caller's thread.
 */
package rewarded;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;

import app.dispatch4.ActionRunnable;

public final class RewardedInterstitialAdImpl extends RewardedInterstitialAd {

    /**
     * Every call in this class uses it; RewardedLoadedNotifier supplies it for kind 0 loads.
     */
    public final RewardedAdPresenter presenter;

    /*
     *  Public API calls are passed to this handler so that the internal logic
     *  runs on the handler's thread.
     */
    public final Handler handler;
    public final Logger logger;
    public final Context context;
    public final EventListener listener;

    public final RetainedAdPresenterRepository repository;
    public final Supplier presenterSupplier;

    /**
     * Starts false; CloseButtonEnabler writes it from the task that setCloseButtonEnabled hands to
     * the handler.
     */
    public boolean closeButtonEnabled = false;

    public RewardedInterstitialAdImpl(
            Application context,
            Handler handler,
            Logger logger,
            RewardedAdPresenter rewardedInterstitialPresenter,
            EventListener listener,
            RetainedAdPresenterRepository repository,
            Supplier presenterSupplier) {
        this.context = Objects.requireNonNull(context);
        this.handler = Objects.requireNonNull(handler);
        this.logger = Objects.requireNonNull(logger);
        this.presenter = Objects.requireNonNull(rewardedInterstitialPresenter);
        this.listener = Objects.requireNonNull(listener);
        this.repository = Objects.requireNonNull(repository);
        this.presenterSupplier = Objects.requireNonNull(presenterSupplier);
        // Done after every field is set, because the listener's callbacks read ad.handler and the
        // dispatch tasks read ad.listener.
        this.presenter.setListener(new RewardedPresenterListener(this));
    }

    @Override
    public final void showAdInternal() {
        final ActionRunnable r = new ActionRunnable(this, 1);
        Threads.runOnHandlerThreadBlocking(this.handler, r);
        return;
    }

    @Override
    public final void setCloseButtonEnabled(boolean enabled) {
        // CloseButtonEnabler also returns the value it set as its Supplier result, which this
        // method ignores.
        final CloseButtonEnabler r = new CloseButtonEnabler(this, enabled);
        Threads.runOnHandlerThreadBlocking(this.handler, r);
        return;
    }

    /** Blocks the calling thread until the check has run on the handler; call with caution. */
    @Override
    public final boolean isAvailableForPresentation() {
        final PresenterValidityCheck presenterValidityCheck = new PresenterValidityCheck(this.presenter, 0);
        // The Supplier's Boolean is unboxed here; kind 0 of PresenterValidityCheck casts to
        // RewardedAdPresenter, which matches the type of presenter.
        return ((Boolean) Threads.runOnHandlerThreadBlocking(this.handler, presenterValidityCheck));
    }

    @Override
    public final String getAdSpaceId() {
        // Not routed through the handler, unlike the calls above.
        return this.presenter.getAdSpaceId();
    }

    @Override
    public final String getCreativeId() {
        return this.presenter.getCreativeId();
    }

    @Override
    public final String getSessionId() {
        return this.presenter.getSessionId();
    }

}
