// Stand-in for com.smaato.sdk.core.util.fi.Consumer of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T t);
}
