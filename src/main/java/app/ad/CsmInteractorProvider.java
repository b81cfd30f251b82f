/*
 * Turns a CsmAdObject into an interactor by handing it to the banner, interstitial or rewarded CSM
 * module. The integer kind fixed at construction chooses the module. The stored module interface
 * and DI constructor are passed through unchanged on every call.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

public final class CsmInteractorProvider implements CsmAdInteractorProviderFunction {

    /**
     * Selects the module: 0 is banner, 1 is interstitial, and any other value is rewarded. The
     * stored module interface must be of the matching type, or apply throws a ClassCastException.
     */
    public final int kind;
    public final AdPresenterModuleInterface moduleInterface;
    public final DiConstructor constructor;

    public CsmInteractorProvider(AdPresenterModuleInterface moduleInterface, DiConstructor diConstructor, int kind) {
        this.kind = kind;
        this.moduleInterface = moduleInterface;
        this.constructor = diConstructor;
    }

    @Override
    public final Object apply(Object second) {
        final int kind = this.kind;
        final AdPresenterModuleInterface moduleInterface = this.moduleInterface;
        final DiConstructor constructor = this.constructor;
        // The input must be a CsmAdObject; anything else fails at this cast before any module is
        // called.
        final CsmAdObject csmAdobject = (CsmAdObject)second;
        switch (kind) {
            case 0:
                return BannerCsmModuleInterface.g((BannerCsmModuleInterface)moduleInterface, constructor, csmAdobject);
            case 1:
                return InterstitialCsmModuleInterface.g((InterstitialCsmModuleInterface)moduleInterface, constructor, csmAdobject);
            default:
                return RewardedCsmModuleInterface.c((RewardedCsmModuleInterface)moduleInterface, constructor, csmAdobject);
        }
    }
}
