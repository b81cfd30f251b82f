// Stand-in for com.smaato.sdk.core.di.ClassFactory of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor constructor);
}
