// Stand-in for com.smaato.sdk.core.util.fi.Function of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T t);
}
