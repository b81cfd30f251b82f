/*
 * Adapts an InterstitialCsmModuleInterface to the dependency-injection ClassFactory contract,
 * where kind chooses which of two static factory methods get delegates to.
 */
package app.dispatch4;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;

public final class InterstitialCsmModuleFactory implements ClassFactory {
    public final int kind;
    public final InterstitialCsmModuleInterface module;

    public InterstitialCsmModuleFactory(InterstitialCsmModuleInterface interstitialCsmModuleInterface, int i) {
        this.kind = i;
        this.module = interstitialCsmModuleInterface;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        int i = this.kind;
        InterstitialCsmModuleInterface interstitialCsmModuleInterface = this.module;
        // Kind 0 calls c, and every other value calls i. Each receives the stored module and the
        // given DiConstructor unchanged, and its result is returned as is.
        switch (i) {
            case 0:
                return InterstitialCsmModuleInterface.c(interstitialCsmModuleInterface, diConstructor);
            default:
                return InterstitialCsmModuleInterface.i(interstitialCsmModuleInterface, diConstructor);
        }
    }
}
