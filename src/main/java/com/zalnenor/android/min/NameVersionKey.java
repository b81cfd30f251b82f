/*
 * An immutable name/version pair with value-based equals and hashCode, usable as a hash key.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NameVersionKey {
    @NonNull
    public final String name;

    @NonNull
    public final String version;

    /**
     * A null or empty argument becomes "unknown", so neither field is ever null or empty, and new
     * NameVersionKey(null, "") equals new NameVersionKey("unknown", "unknown").
     */
    public NameVersionKey(@Nullable String name, @Nullable String version) {
        if(name == null || name.length() == 0) {
            name = "unknown";
        }
        this.name = name;

        if(version == null || version.length() == 0) {
            version = "unknown";
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the exact class, so an instance of a subclass never equals a NameVersionKey.
        if (o == null || NameVersionKey.class != o.getClass()) return false;

        NameVersionKey that = (NameVersionKey) o;

        if (!name.equals(that.name)) return false;
        return version.equals(that.version);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }
}
