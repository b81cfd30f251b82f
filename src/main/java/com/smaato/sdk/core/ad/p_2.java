/*
 * Adapts DiAdLayer.q to the s_2 function type: apply casts its argument to AdLoaderPlugin and
 * passes it along with the stored DiConstructor.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.di.DiConstructor;

public final class p_2 implements s_2 {

    public final DiConstructor a;

    public p_2(DiConstructor constructor) {
        this.a = constructor;
    }

    @Override
    public Object apply(Object adLoaderPlugin) {
        return DiAdLayer.q(a,(AdLoaderPlugin) adLoaderPlugin);
    }
}
