/*
 * A Consumer that applies one of two static RichMediaModuleInterface registrations to a
 * DiRegistry, chosen by the selector fixed at construction.
 */
package richmedia.di;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;

public final class RichMediaRegistrar implements Consumer {
    public final int selector;
    public final RichMediaModuleInterface module;

    public RichMediaRegistrar(RichMediaModuleInterface module, int selector) {
        this.selector = selector;
        this.module = module;
    }

    @Override
    public final void accept(Object registry) {
        // The argument is cast to DiRegistry, so an argument of any other type throws
        // ClassCastException; selector 0 calls k, and all other values call q.
        switch(selector) {
        case 0:
            RichMediaModuleInterface.k(module, (DiRegistry) registry);
            return;
        default:
            RichMediaModuleInterface.q(module, (DiRegistry) registry);
            return;
        }
    }
}
