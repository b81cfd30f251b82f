// Stand-in for com.smaato.sdk.core.util.fi.Supplier of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.fi;

public interface Supplier<T> {
    T get();
}
