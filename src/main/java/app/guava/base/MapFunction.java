/*
 * Wraps a non-null map as a Function that returns the mapped value and rejects keys the map lacks;
 * equality and hashing are delegated to the map.
 */
package app.guava.base;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import androidx.core.graphics.k_2;

import java.io.Serializable;
import java.util.Map;

public final class MapFunction<K, V> implements Function<K, V>, Serializable {
    private static final long serialVersionUID = 0;
    public final Map map;

    public MapFunction(Map map) {
        this.map = (Map) Preconditions.checkNotNull(map);
    }

    public final V apply(K k) {
        V v = (V) this.map.get(k);
        boolean present = true;
        // A null from get is ambiguous, so containsKey decides: a key mapped to null returns null,
        // and an absent key fails checkArgument with IllegalArgumentException naming the key.
        if (v == null && !this.map.containsKey(k)) {
            present = false;
        }
        Preconditions.checkArgument(present, "Key '%s' not present in map", k);
        return v;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof MapFunction) {
            return this.map.equals(((MapFunction) obj).map);
        }
        return false;
    }

    public final int hashCode() {
        return this.map.hashCode();
    }

    public final String toString() {
        String valueOf = String.valueOf(this.map);
        // 18 is the combined length of the two fixed strings around the map's string form.
        return k_2.e(valueOf.length() + 18, "Functions.forMap(", valueOf, ")");
    }
}
