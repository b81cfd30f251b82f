/*
 * Reacts to ad state machine changes for one of six presenter kinds chosen at construction. Kinds
 * 0, 3 and 4 forward the previous state, new state, metadata, interactor and logger to a static
 * method of the banner, interstitial or rewarded CSM presenter. Kinds 1, 2 and the default handle
 * the change inline based on the new state alone. In these, CLICKED gives Objects.onNotNull a
 * notifier built around the presenter, and TO_BE_DELETED removes a state listener taken from the
 * presenter from the interactor. Unlisted states are logged as errors.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;

import app.imagead.ImageClickNotifier;
import app.imagead.ListenerNotifier;
import nativead.NativeAdInteractor;
import nativead.NativeCsmAdPresenter;
import nativead.NativeListenerNotifier;

public final class CsmStateListener implements StateMachine.Listener {
    /**
     * Decides which classes the stored presenter and interactor are cast to in onStateChanged. The
     * values are: 0 banner CSM, 1 a_2, 2 StaticImageAdPresenter, 3 interstitial CSM, 4 rewarded
     * CSM, anything else native.
     */
    public final int kind;
    public final BaseAdPresenter presenter;
    public final Logger logger;
    /**
     * The inline branches use it to remove the presenter's state listener on TO_BE_DELETED. Kinds
     * 0, 3 and 4 pass it on unchanged.
     */
    public final AdInteractor interactor;

    public CsmStateListener(BaseAdPresenter baseAdPresenter, AdInteractor adInteractor, Logger logger, int i) {
        this.kind = i;
        this.presenter = baseAdPresenter;
        this.interactor = adInteractor;
        this.logger = logger;
    }

    @Override
    public final void onStateChanged(Object previous, Object current, Metadata metadata) {
        BaseAdPresenter baseAdPresenter = this.presenter;
        Logger logger = this.logger;
        AdInteractor adInteractor = this.interactor;
        switch (this.kind) {
            case 0:
                BannerCsmAdPresenterImpl.g((BannerCsmAdPresenterImpl) baseAdPresenter, (CsmAdInteractor) adInteractor, logger, (AdStateMachine.State) previous, (AdStateMachine.State) current, metadata);
                return;
            case 1: {
                com.smaato.sdk.image.ad.a_2 staticImageAdPresenter = (com.smaato.sdk.image.ad.a_2) baseAdPresenter;
                ImageAdInteractor imageAdInteractor = (ImageAdInteractor) adInteractor;
                AdStateMachine.State state = (AdStateMachine.State) previous;
                AdStateMachine.State newState = (AdStateMachine.State) current;
                // INIT through COMPLETE share one path. Tracking runs only when j is non-null and
                // the OMImageViewabilityTracker in i reports it has not tracked yet.
                switch (newState) {
                    case INIT:
                    case CREATED:
                    case ON_SCREEN:
                    case IMPRESSED:
                    case COMPLETE:
                        if (staticImageAdPresenter.j != null) {
                            OMImageViewabilityTracker oMImageViewabilityTracker = staticImageAdPresenter.i;
                            // setHasTracked(true) is called last. If isTracked reflects that flag,
                            // later changes among these five states skip the block, so start,
                            // loaded and impression are recorded once.
                            if (!oMImageViewabilityTracker.isTracked()) {
                                oMImageViewabilityTracker.startTracking();
                                oMImageViewabilityTracker.trackLoaded();
                                oMImageViewabilityTracker.trackImpression();
                                oMImageViewabilityTracker.setHasTracked(true);
                            }
                        }
                        return;
                    case CLICKED:
                        Objects.onNotNull((BannerAdPresenter.Listener) staticImageAdPresenter.g.get(), new ListenerNotifier(staticImageAdPresenter, 3));
                        return;
                    // Removes the listener held in h from the interactor once the ad is marked for
                    // deletion, so later state changes no longer reach it.
                    case TO_BE_DELETED:
                        imageAdInteractor.removeStateListener(staticImageAdPresenter.h);
                        return;
                    // Reached only by a State constant not named in the cases above. It is logged
                    // as an error rather than thrown.
                    default:
                        logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                        return;
                }
            }
            case 2: {
                com.smaato.sdk.image.ad.StaticImageAdPresenter imageAdPresenter = (com.smaato.sdk.image.ad.StaticImageAdPresenter) baseAdPresenter;
                ImageAdInteractor imageAdInteractor = (ImageAdInteractor) adInteractor;
                AdStateMachine.State state = (AdStateMachine.State) previous;
                AdStateMachine.State newState = (AdStateMachine.State) current;
                switch (newState) {
                    case INIT:
                    case CREATED:
                    case ON_SCREEN:
                    case IMPRESSED:
                    case COMPLETE:
                        // Unlike kind 1, this presenter needs no action for these five states.
                        return;
                    case CLICKED:
                        // On click, Objects.onNotNull is given the presenter's g and an
                        // ImageClickNotifier with kind 4.
                        Objects.onNotNull(imageAdPresenter.g, new ImageClickNotifier(imageAdPresenter, 4));
                        return;
                    case TO_BE_DELETED:
                        imageAdInteractor.removeStateListener(imageAdPresenter.h);
                        return;
                    default:
                        logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                        return;
                }
            }
            case 3:
                InterstitialCsmAdPresenterImpl.g((InterstitialCsmAdPresenterImpl) baseAdPresenter, (CsmAdInteractor) adInteractor, logger, (AdStateMachine.State) previous, (AdStateMachine.State) current, metadata);
                return;
            case 4:
                RewardedCsmAdPresenterImpl.c((RewardedCsmAdPresenterImpl) baseAdPresenter, (CsmAdInteractor) adInteractor, logger, (AdStateMachine.State) previous, (AdStateMachine.State) current, metadata);
                return;
            // Every kind other than 0 to 4 is treated as native and handled like kind 2. CLICKED
            // goes to NativeListenerNotifier kind 3, and deletion removes the presenter's
            // stateListener.
            default: {
                NativeCsmAdPresenter nativeCsmAdPresenter = (NativeCsmAdPresenter) baseAdPresenter;
                NativeAdInteractor nativeAdInteractor = (NativeAdInteractor) adInteractor;
                AdStateMachine.State state = (AdStateMachine.State) previous;
                AdStateMachine.State newState = (AdStateMachine.State) current;
                switch (newState) {
                    case INIT:
                    case CREATED:
                    case IMPRESSED:
                    case COMPLETE:
                    case ON_SCREEN:
                        return;
                    case CLICKED:
                        Objects.onNotNull(nativeCsmAdPresenter.listener, new NativeListenerNotifier(nativeCsmAdPresenter, 3));
                        return;
                    case TO_BE_DELETED:
                        nativeAdInteractor.removeStateListener(nativeCsmAdPresenter.stateListener);
                        return;
                    default:
                        logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                        return;
                }
            }
        }
    }
}
