/*
 * Immutable value key made of a timestamp and three dimensions, with equality and hashing over all
 * four fields so it can index hash-based caches.
 */
package com.zalnenor.android.min;

public class CacheKey {

    public final long timestamp;
    public final int width;
    public final int height;
    public final int density;

    public CacheKey(long timestamp, int width, int height, int density) {
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares exact classes, so a subclass instance is never equal to a plain CacheKey.
        if (o == null || CacheKey.class != o.getClass())
            return false;
        CacheKey cacheKey = (CacheKey) o;
        return timestamp == cacheKey.timestamp &&
                width == cacheKey.width &&
                height == cacheKey.height &&
                density == cacheKey.density;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high half into its low half.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + density;
        return result;
    }
}
