/*
 * Supplies objects to the DI container for the banner module. The kind given at construction picks
 * which of three static BannerCsmModuleInterface methods get receives; that method is called with
 * the stored module and the DiConstructor passed to get.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class BannerClassFactory implements ClassFactory {
    public final int kind;
    public final BannerCsmModuleInterface bannerCsmModuleInterface;

    public BannerClassFactory(BannerCsmModuleInterface bannerCsmModuleInterface, int i) {
        this.kind = i;
        this.bannerCsmModuleInterface = bannerCsmModuleInterface;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        BannerCsmModuleInterface bannerCsmModuleInterface = this.bannerCsmModuleInterface;
        // Only 0 and 1 have their own branches. Every other value, including negatives, falls to
        // the default branch.
        switch (this.kind) {
            case 0:
                return BannerCsmModuleInterface.j(bannerCsmModuleInterface, diConstructor);
            case 1:
                return BannerCsmModuleInterface.i(bannerCsmModuleInterface, diConstructor);
            default:
                return BannerCsmModuleInterface.h(bannerCsmModuleInterface, diConstructor);
        }
    }
}
