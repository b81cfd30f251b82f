/*
 * A Function that sends its input, together with a stored target, to one of three static methods
 * chosen by kind. The type of the input depends on the kind. Kinds 0 and 2 expect an AdFormat,
 * while kind 1 expects an AdDimension and casts the target to AdRequestMapper.
 */
package app.bindings;

import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdRequestMapper;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;

public final class ModuleMapper implements Function {

    public final int kind;
    public final Object target;

    public ModuleMapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return BannerModuleInterface.e((BannerModuleInterface) target, (AdFormat) obj);
            case 1:
                return AdRequestMapper.a((AdRequestMapper) target, (AdDimension) obj);
            // This branch covers every kind other than 0 and 1, with the target cast to
            // InterstitialModuleInterface.
            default:
                return InterstitialModuleInterface.a((InterstitialModuleInterface) target, (AdFormat) obj);
        }
    }
}
