// Stand-in for com.smaato.sdk.core.util.fi.NullableSupplier of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.fi;

public interface NullableSupplier<T> {
    T get();
}
