// Stand-in for com.smaato.sdk.video.framework.VideoModuleInterface of the Smaato ad SDK (its accessors as the tree calls them), which no registry serves.
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiConstructor;

/** The video module's bindings; the stand-in provides none (no Smaato SDK here). */
public class VideoModuleInterface {
    public static Object t(DiConstructor constructor) {
        return null;
    }

    public static Object i(DiConstructor constructor) {
        return null;
    }

    public static Object u(DiConstructor constructor) {
        return null;
    }

    public static Object w(DiConstructor constructor) {
        return null;
    }

    public static Object U(DiConstructor constructor) {
        return null;
    }

    public static Object I(DiConstructor constructor) {
        return null;
    }

    public static Object K(DiConstructor constructor) {
        return null;
    }

    public static Object A(DiConstructor constructor) {
        return null;
    }

    public static Object q(DiConstructor constructor) {
        return null;
    }

    public static Object X(DiConstructor constructor) {
        return null;
    }

    public static Object T(DiConstructor constructor) {
        return null;
    }

    public static Object H(DiConstructor constructor) {
        return null;
    }

    public static Object S(DiConstructor constructor) {
        return null;
    }

    public static Object r(DiConstructor constructor) {
        return null;
    }

    public static Object l(DiConstructor constructor) {
        return null;
    }
}
