/*
 * A ClassFactory that maps a fixed index to one static factory call, passing the DiConstructor in
 * and returning the result. Indices 0 to 9 go to RichMediaModuleInterface, 10 to 14 to
 * DiVideoAdLayer and 15 to 28 to VideoModuleInterface. The index is not validated, so any other
 * value falls through to the default.
 */
package richmedia.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.video.ad.DiVideoAdLayer;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class ServiceClassFactory implements ClassFactory {
    /**
     * The index is fixed per instance, so each ServiceClassFactory always resolves to the same
     * single method.
     */
    public final int index;
    public ServiceClassFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        // The case numbers run contiguously from 0, and renumbering an existing case would reroute
        // every instance constructed with that index.
        switch(index) {
        case 0:
            return RichMediaModuleInterface.m(constructor);
        case 1:
            return RichMediaModuleInterface.h(constructor);
        case 2:
            return RichMediaModuleInterface.v(constructor);
        case 3:
            return RichMediaModuleInterface.t(constructor);
        case 4:
            return RichMediaModuleInterface.c(constructor);
        case 5:
            return RichMediaModuleInterface.n(constructor);
        case 6:
            return RichMediaModuleInterface.g(constructor);
        case 7:
            return RichMediaModuleInterface.b(constructor);
        case 8:
            return RichMediaModuleInterface.a(constructor);
        case 9:
            return RichMediaModuleInterface.l(constructor);
        // From this case on, the factories come from the video layer rather than from rich media.
        case 10:
            return DiVideoAdLayer.b(constructor);
        case 11:
            return DiVideoAdLayer.c(constructor);
        case 12:
            return DiVideoAdLayer.f(constructor);
        case 13:
            return DiVideoAdLayer.a(constructor);
        case 14:
            return DiVideoAdLayer.e(constructor);
        case 15:
            return VideoModuleInterface.t(constructor);
        case 16:
            return VideoModuleInterface.i(constructor);
        case 17:
            return VideoModuleInterface.u(constructor);
        case 18:
            return VideoModuleInterface.w(constructor);
        case 19:
            return VideoModuleInterface.U(constructor);
        case 20:
            return VideoModuleInterface.I(constructor);
        case 21:
            return VideoModuleInterface.K(constructor);
        case 22:
            return VideoModuleInterface.A(constructor);
        case 23:
            return VideoModuleInterface.q(constructor);
        case 24:
            return VideoModuleInterface.X(constructor);
        case 25:
            return VideoModuleInterface.T(constructor);
        case 26:
            return VideoModuleInterface.H(constructor);
        case 27:
            return VideoModuleInterface.S(constructor);
        case 28:
            return VideoModuleInterface.r(constructor);
        // Index 29, any larger value and any negative value all call VideoModuleInterface.l.
        default:
            return VideoModuleInterface.l(constructor);
        }
    }
}
