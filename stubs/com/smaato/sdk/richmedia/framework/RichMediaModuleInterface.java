// Stand-in for com.smaato.sdk.richmedia.framework.RichMediaModuleInterface of the Smaato ad SDK (its accessors as the tree calls them), which no registry serves.
package com.smaato.sdk.richmedia.framework;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

/** The rich-media module's bindings; the stand-in registers and provides none (no Smaato SDK here). */
public class RichMediaModuleInterface {
    public static Object p(RichMediaModuleInterface module, DiConstructor constructor) { return null; }

    public static Object o(RichMediaModuleInterface module, DiConstructor constructor) { return null; }

    public static void k(RichMediaModuleInterface module, DiRegistry registry) {}

    public static void q(RichMediaModuleInterface module, DiRegistry registry) {}

    public static Object m(DiConstructor constructor) {
        return null;
    }

    public static Object h(DiConstructor constructor) {
        return null;
    }

    public static Object v(DiConstructor constructor) {
        return null;
    }

    public static Object t(DiConstructor constructor) {
        return null;
    }

    public static Object c(DiConstructor constructor) {
        return null;
    }

    public static Object n(DiConstructor constructor) {
        return null;
    }

    public static Object g(DiConstructor constructor) {
        return null;
    }

    public static Object b(DiConstructor constructor) {
        return null;
    }

    public static Object a(DiConstructor constructor) {
        return null;
    }

    public static Object l(DiConstructor constructor) {
        return null;
    }
}
