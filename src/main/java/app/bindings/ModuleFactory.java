/*
 * A dependency-injection factory whose get call produces one of eight results, chosen by kind.
 * Kind 1 returns the stored target as an Application with no container lookup. Kind 2 builds an
 * AppConfigChecker from a logger taken from the container, the stored ExpectedManifestEntries and
 * the container's AppMetaData. Every other kind passes the target and the container to a static
 * method on a module interface or on CoreModuleLoader. The target must match the type its kind
 * casts to, and a mismatch throws ClassCastException only when get runs, not at construction.
 */
package app.bindings;

import android.app.Application;

import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.configcheck.AppConfigChecker;
import com.smaato.sdk.core.configcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleLoader;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.image.framework.ImageModuleInterface;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ModuleFactory implements ClassFactory {

    // Selects which factory body this instance runs.
    public final int kind;
    /**
     * The object each kind casts and uses. Kind 2 casts it to ExpectedManifestEntries, and kind 3
     * casts it to AdPresenterNameShaper.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. Nothing checks that the two match.
     */
    public ModuleFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return BannerModuleInterface.d((BannerModuleInterface) this.target, diConstructor);
            case 1:
                // Kind 1 returns the same instance on every call, so the container sees a fixed
                // value.
                return (Application) this.target;
            case 2:
                // The logger and AppMetaData are fetched from the container on every call, so each
                // call builds a new checker.
                return new AppConfigChecker(DiLogLayer.getLoggerFrom(diConstructor), (ExpectedManifestEntries) this.target, diConstructor.get(AppMetaData.class));
            case 3:
                return CoreModuleLoader.b((AdPresenterNameShaper) this.target, diConstructor);
            case 4:
                return ImageModuleInterface.e((ImageModuleInterface) this.target, diConstructor);
            case 5:
                return InterstitialModuleInterface.b((InterstitialModuleInterface) this.target, diConstructor);
            case 6:
                return RewardedAdModuleInterface.d((RewardedAdModuleInterface) this.target, diConstructor);
            default:
                // Kind 7, and any value above 7 or below 0, lands here.
                return VideoModuleInterface.C((VideoModuleInterface) this.target, diConstructor);
        }
    }
}
