// Stand-in for com.smaato.sdk.video.ad.DiVideoAdLayer of the Smaato ad SDK (its accessors as the tree calls them), which no registry serves.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.di.DiConstructor;

/** The video ad module's bindings; the stand-in provides none (no Smaato SDK here). */
public class DiVideoAdLayer {
    public static Object b(DiConstructor constructor) {
        return null;
    }

    public static Object c(DiConstructor constructor) {
        return null;
    }

    public static Object f(DiConstructor constructor) {
        return null;
    }

    public static Object a(DiConstructor constructor) {
        return null;
    }

    public static Object e(DiConstructor constructor) {
        return null;
    }
    public static Object g(DiConstructor constructor, String name) {
        return null;
    }
}
