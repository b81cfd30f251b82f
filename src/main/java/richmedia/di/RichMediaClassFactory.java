/*
 * A dependency-injection ClassFactory that defers to one of two static RichMediaModuleInterface
 * methods, passing in the held module and the DiConstructor.
 */
package richmedia.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;

public final class RichMediaClassFactory implements ClassFactory {
    public final int selector;
    public final RichMediaModuleInterface module;

    public RichMediaClassFactory(RichMediaModuleInterface module, int selector) {
        this.selector = selector;
        this.module = module;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        // Selector 0 calls p; every other value, negatives included, falls through to o.
        switch(selector) {
        case 0:
            return RichMediaModuleInterface.p(module, constructor);
        default:
            return RichMediaModuleInterface.o(module, constructor);
        }
    }
}
