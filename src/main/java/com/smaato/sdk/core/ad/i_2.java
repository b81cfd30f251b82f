/*
 * Bundles a network Call, a Class and an ApiAdRequest into one immutable holder whose fields are
 * checked at construction.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.util.Objects;

public final class i_2 {
    public final Call a;
    public final Class c;
    public final ApiAdRequest b;

    public i_2(Call call, Class clazz, ApiAdRequest apiAdRequest) {
        // Each field is set through Objects.requireNonNull, with a message that names the
        // parameter being checked.
        this.a = Objects.requireNonNull(call, "Parameter call cannot be null for AdRequestHolder::new");
        this.c = Objects.requireNonNull(clazz, "Parameter clazz cannot be null for AdRequestHolder::new");
        this.b = Objects.requireNonNull(apiAdRequest, "Parameter apiAdRequest cannot be null for AdRequestHolder::new");
    }
}
