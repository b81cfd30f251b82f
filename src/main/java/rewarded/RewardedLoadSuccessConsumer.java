/*
 * Takes the EventListener as the accepted object and passes a RewardedLoadedNotifier for the same
 * loader, presenter and kind to Threads.runOnUi.
 */
package rewarded;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;

/** Posts the creation of the loaded ad of the given kind to the UI thread. */
public final class RewardedLoadSuccessConsumer implements Consumer {
    /**
     * RewardedLoadListener sets 0 for a RewardedAdPresenter and 1 for a RewardedCsmAdPresenter;
     * any value other than 0 is passed on as 1.
     */
    public final int kind;
    public final RewardedLoadListener loader;
    public final AdPresenter presenter;

    public RewardedLoadSuccessConsumer(RewardedLoadListener rewardedLoadListener, AdPresenter adPresenter, int kind) {
        this.loader = rewardedLoadListener;
        this.presenter = adPresenter;
        this.kind = kind;
    }

    public final void accept(Object object) {
        EventListener listener;
        switch (this.kind) {
            case 0:
                // An argument that is not an EventListener fails this cast.
                listener = (EventListener)object;
                Threads.runOnUi(new RewardedLoadedNotifier(this.loader, listener, this.presenter, 0));
                break;

            default:
                listener = (EventListener)object;
                Threads.runOnUi(new RewardedLoadedNotifier(this.loader, listener, this.presenter, 1));
        }

    }
}
