/*
 * Pairs a fixed key with a ValueSource for ConsentData: getValue fetches from the source on every
 * call with no caching, and getDefaultValue returns the key itself.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyedValueProvider implements ConsentData {
    @NonNull
    public final String key;
    @NonNull
    public final ValueSource<String> valueProvider;

    public KeyedValueProvider(@NonNull String key, @NonNull ValueSource<String> valueProvider) {
        this.key = key;
        this.valueProvider = valueProvider;
    }

    @Nullable
    @Override
    public String getValue() {
        return valueProvider.fetch();
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return key;
    }
}
