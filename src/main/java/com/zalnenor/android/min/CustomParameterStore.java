/*
 * Keeps custom key-value parameters at two levels, one global map and one map per placement ID,
 * and merges them on read. The setters store copies, so later changes to the caller's maps don't
 * reach the store.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.CustomParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class CustomParameterStore implements CustomParameters {
    public final AtomicReference<Map<String, String>> globalParameters = new AtomicReference<>(null);
    public final ConcurrentHashMap<String, Map<String, String>> placementParameters = new ConcurrentHashMap<>();

    /**
     * Builds a new map on each call, with global entries first and placement entries second, so a
     * placement key wins: global {a=1,b=2} plus placement {b=3} gives {a=1,b=3}.
     */
    @NonNull
    public Map<String, String> getParameters(final @NonNull String placementId) {
        final Map<String, String> parameters = new HashMap<>();

        NullChecks.ifPresent(globalParameters.get(), parameters::putAll);
        NullChecks.ifPresent(placementParameters.get(placementId), parameters::putAll);

        return parameters;
    }

    @Override
    public void setForPlacement(final @NonNull String placementId, final @Nullable Map<String, String> parameters) {
        NullChecks.requireNonNullWithMessage(placementId, "placement ID must not be null");
        // A null map is stored as an empty map because ConcurrentHashMap rejects null values, so
        // passing null clears the placement's own entries.
        placementParameters.put(placementId,
                parameters == null
                        ? new HashMap<>()
                        : new HashMap<>(parameters));
    }

    @Override
    public void setGlobal(final @Nullable Map<String, String> parameters) {
        // Null clears the global level, and getParameters then skips it.
        globalParameters.set(parameters == null
                ? null
                : new HashMap<>(parameters));
    }
}
