/*
 * Supplies objects to the dependency-injection container. Each instance is fixed to one integer
 * kind, and get does one of three things: it creates a fresh core object, returns a build
 * constant, or calls a static factory on the banner, banner CSM or ad-layer module. For those
 * factory calls it passes the DiConstructor so further dependencies can be resolved from it. Kinds
 * 0 to 28 each have their own branch; every other value, including 29, goes to the default.
 */
package app.ad;

import android.app.Application;

import com.smaato.sdk.banner.csm.BannerCsmModuleInterface;
import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.DiAdLayer;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.flow.SdkSchedulers;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core_light.BuildConfig;

public final class ModuleClassFactory implements ClassFactory {

    /**
     * Chosen once and never changed, so one factory object always builds the same kind of
     * dependency. Each distinct dependency therefore needs its own factory instance.
     */
    public final int kind;

    public ModuleClassFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Every call runs the chosen branch again, so any reuse of a built object has to come from
     * whoever calls get.
     */
    @Override
    public final Object get(DiConstructor constructor) {
        switch (this.kind) {
            case 0:
                return BannerCsmModuleInterface.c(constructor);
            case 1:
                return BannerCsmModuleInterface.d(constructor);
            case 2:
                return BannerCsmModuleInterface.a(constructor);
            case 3:
                return BannerCsmModuleInterface.b(constructor);
            case 4:
                return BannerModuleInterface.i(constructor);
            case 5:
                return BannerModuleInterface.b(constructor);
            case 6:
                return BannerModuleInterface.j(constructor);
            case 7:
                return BannerModuleInterface.h(constructor);
            case 8:
                return BannerModuleInterface.k(constructor);
            case 9:
                return BannerModuleInterface.g(constructor);
            case 10:
                return BannerModuleInterface.c(constructor);
            case 11:
                return BannerModuleInterface.a(constructor);
            case 12:
                // Kinds 12, 15, 16, 17 and 18 build a new object on every call and take nothing
                // from the constructor except, for 16, a logger.
                return new SdkConfiguration();
            case 13:
                // Returns a compile-time constant rather than a constructed object, so every call
                // yields the same value.
                return BuildConfig.SOMA_API_URL;
            case 14:
                // Needs both the Application and a logger to be obtainable from the same
                // constructor at the time of the call. It is the only branch here that looks up a
                // platform object directly.
                return new AppMetaData((Application)constructor.get(Application.class), DiLogLayer.getLoggerFrom(constructor));
            case 15:
                return new SdkConfigHintBuilder();
            case 16:
                return new AppBackgroundDetector(DiLogLayer.getLoggerFrom(constructor));
            case 17:
                return new HeaderUtils();
            case 18:
                return new SdkSchedulers();
            case 19:
                return DiAdLayer.j(constructor);
            case 20:
                return DiAdLayer.l(constructor);
            case 21:
                return DiAdLayer.r(constructor);
            case 22:
                return DiAdLayer.d(constructor);
            case 23:
                return DiAdLayer.k(constructor);
            case 24:
                return DiAdLayer.n(constructor);
            case 25:
                return DiAdLayer.o(constructor);
            case 26:
                return DiAdLayer.m(constructor);
            case 27:
                return DiAdLayer.b(constructor);
            case 28:
                return DiAdLayer.h(constructor);
            // Kind 29 and any unlisted value, negative ones included, land here, so a wrong kind
            // silently yields an ad-layer object instead of failing.
            default: {
                return DiAdLayer.e(constructor);
            }
        }
    }
}
