/*
 * Offers static helpers: identity returns its argument unchanged, and groupBy sorts a collection
 * into lists keyed by a mapper.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import app.feedad.dispatch.FunctionDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class GroupingUtils {
    public static Object identity(Object value) {
        return value;
    }

    @NonNull
    public static <K, V> Map<K, Collection<V>> groupBy(@NonNull Collection<V> values, @NonNull Mapper<V,K> keyMapper) {
        FunctionDispatcher filter = new FunctionDispatcher(20);
        HashMap<K, Collection<V>> grouped = new HashMap<>();
        for (V value : values) {
            if (filter.apply(value) != null) {
                K k = keyMapper.apply(value);
                // values without a key are skipped
                if (k == null) {
                    continue;
                }
                // Example: values a, b and c with keys x, x and y give {x=[a, b], y=[c]}. The
                // order of the keys in the HashMap is unspecified.
                Collection<V> list = grouped.get(k);
                if (list == null) {
                    list = new ArrayList<>();
                    grouped.put(k, list);
                }
                list.add(value);
            }
        }
        return grouped;
    }
}
