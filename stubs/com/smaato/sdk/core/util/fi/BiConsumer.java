// Stand-in for com.smaato.sdk.core.util.fi.BiConsumer of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.fi;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
