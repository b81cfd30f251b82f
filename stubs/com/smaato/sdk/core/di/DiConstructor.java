// Stand-in for com.smaato.sdk.core.di.DiConstructor of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

/** Hands out the instances registered for a type. */
public class DiConstructor {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> void put(Class<T> type, T instance) {
        instances.put(type, instance);
    }

    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
