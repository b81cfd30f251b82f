/*
 * Resolves a module-specific value from a stored object and a single input, with the integer kind
 * choosing which module's static function runs. Kinds 0, 2, 3, 5, 7 and 8 expect a String input.
 * Kinds 1, 4 and 6 expect an AdPresenterModuleInterface. For kinds 0 to 8 the stored object is
 * treated as a DiConstructor, but the default branch treats it as an AdPresenterNameShaper.
 * Whoever creates an instance must therefore pair the kind with the right stored type.
 */
package app.ad;

import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.init.AdPresenterModuleInterfaceUtils;
import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.image.framework.ImageModuleInterface;
import com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ModuleFunction implements NullableFunction {

    public final int kind;
    /**
     * Typed as Object because its real type depends on kind: a DiConstructor for kinds 0 to 8, an
     * AdPresenterNameShaper otherwise. A mismatch throws a ClassCastException in apply, not in the
     * constructor.
     */
    public final Object constructor;

    public ModuleFunction(Object constructor, int kind) {
        this.kind = kind;
        this.constructor = constructor;
    }

    @Override
    public final Object apply(Object second) {
        // The cast of the input is chosen per branch, so passing a String where a module interface
        // is expected, or the reverse, fails only when apply runs.
        switch (this.kind) {
            case 0:
                return BannerCsmModuleInterface.f((DiConstructor)this.constructor, (String)second);
            case 1:
                return BannerModuleInterface.l((DiConstructor)this.constructor, (AdPresenterModuleInterface)second);
            case 2:
                return ImageModuleInterface.g((DiConstructor)this.constructor, (String)second);
            case 3:
                return InterstitialCsmModuleInterface.b((DiConstructor)this.constructor, (String)second);
            case 4:
                return InterstitialModuleInterface.c((DiConstructor)this.constructor, (AdPresenterModuleInterface)second);
            case 5:
                return RewardedCsmModuleInterface.g((DiConstructor)this.constructor, (String)second);
            case 6:
                return RewardedAdModuleInterface.b((DiConstructor)this.constructor, (AdPresenterModuleInterface)second);
            case 7:
                return RichMediaModuleInterface.u((DiConstructor)this.constructor, (String)second);
            case 8:
                return VideoModuleInterface.j((DiConstructor)this.constructor, (String)second);
            // Any kind above 8 or below 0 reaches this branch.
            default: {
                return AdPresenterModuleInterfaceUtils.b((AdPresenterNameShaper)this.constructor, (AdPresenterModuleInterface)second);
            }
        }
    }
}
