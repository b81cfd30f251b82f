/*
 * A predicate that tests an AdPresenterModuleInterface against one fixed AdFormat. It hands both
 * to a static method on the banner, interstitial or rewarded module interface, chosen by kind.
 * Kind 0 uses banner, kind 1 uses interstitial, and any other value uses rewarded. Each object it
 * tests must be an AdPresenterModuleInterface.
 */
package app.bindings;

import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.framework.AdPresenterModuleInterface;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;

public final class ModuleFilter implements Predicate {

    public final int kind;
    public final AdFormat format;

    public ModuleFilter(AdFormat adFormat, int i) {
        this.kind = i;
        this.format = adFormat;
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return BannerModuleInterface.f(this.format, (AdPresenterModuleInterface) obj);
            case 1:
                return InterstitialModuleInterface.e(this.format, (AdPresenterModuleInterface) obj);
            // Kind 2, and any other value outside 0 and 1, runs the rewarded check.
            default:
                return RewardedAdModuleInterface.a(this.format, (AdPresenterModuleInterface) obj);
        }
    }
}
