// Stand-in for com.smaato.sdk.core.di.DiRegistry of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

/** The factories registered by name. */
public class DiRegistry {
    public final Map<String, ClassFactory<?>> factories = new HashMap<>();

    public void registerFactory(String name, ClassFactory<?> factory) {
        factories.put(name, factory);
    }
}
