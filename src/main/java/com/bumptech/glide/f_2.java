/*
 * Supplies a registry built by g_2.a from the Glide instance, the module list and the app module,
 * with a trace section around the build. Flag a is set during the build, so a call that reenters
 * get from inside it throws IllegalStateException instead of recursing. The finally block clears
 * the flag and ends the trace even when the build throws.
 */
package com.bumptech.glide;

import androidx.tracing.Trace;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.GlideSuppliers;

import java.util.List;

public final class f_2 implements GlideSuppliers.GlideSupplier {
    public boolean a;
    public final Glide b;
    public final List c;
    public final AppGlideModule d;

    @Override
    public final Object get() {
        if (a) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        a = true;
        try {
            return g_2.a(b, c, d);
        } finally {
            a = false;
            Trace.endSection();
        }
    }

    public f_2(Glide glide, List modules, AppGlideModule module) {
        b = glide;
        c = modules;
        d = module;
    }
}
