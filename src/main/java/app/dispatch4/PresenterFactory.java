/*
 * Turns a CsmAdInteractor into a CSM presenter: kind 0 builds an InterstitialCsmAdPresenterImpl
 * and any other kind builds a RewardedCsmAdPresenterImpl. Both paths derive a network key the same
 * way. Each passes the interactor, the shared logger and the first element of networkEvents that a
 * d_2 filter built from that key accepts.
 */
package app.dispatch4;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

import java.util.ServiceLoader;

public final class PresenterFactory implements Function {
    public final int kind;
    /**
     * Set from a ServiceLoader but used only as an Iterable, and searched again by filterFirst on
     * each apply.
     */
    public final Iterable networkEvents;
    public final Logger logger;

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Logger logger = this.logger;
        Iterable iterable = this.networkEvents;
        switch (i) {
            case 0:
                CsmAdInteractor csmAdInteractor = (CsmAdInteractor) obj;
                // The key is getClassName() when the network is flagged as a custom CSM network,
                // and getName() otherwise.
                String className = csmAdInteractor.getAdObject().getNetwork().isCustomCsmNetwork() ? csmAdInteractor.getAdObject().getNetwork().getClassName() : csmAdInteractor.getAdObject().getNetwork().getName();
                // The first matching element is cast to SMAInterstitialNetworkEvent. The d_2
                // filter here gets 8, where the rewarded path gives 9.
                return new InterstitialCsmAdPresenterImpl(csmAdInteractor, logger, (SMAInterstitialNetworkEvent) Iterables.filterFirst(iterable, new androidx.constraintlayout.core.state.d_2(className, 8)));
            default:
                CsmAdInteractor csmAdInteractor2 = (CsmAdInteractor) obj;
                String className2 = csmAdInteractor2.getAdObject().getNetwork().isCustomCsmNetwork() ? csmAdInteractor2.getAdObject().getNetwork().getClassName() : csmAdInteractor2.getAdObject().getNetwork().getName();
                // The same lookup feeds the rewarded presenter, with its result cast to
                // SMARewardedNetworkEvent instead.
                return new RewardedCsmAdPresenterImpl(csmAdInteractor2, logger, (SMARewardedNetworkEvent) Iterables.filterFirst(iterable, new androidx.constraintlayout.core.state.d_2(className2, 9)));
        }
    }

    public PresenterFactory(ServiceLoader serviceLoader, Logger logger, int i) {
        this.kind = i;
        this.networkEvents = serviceLoader;
        this.logger = logger;
    }
}
