/*
 * Holds two enum constants and turns a match against them into a boolean.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class EnumPair<E extends Enum> {
    @NonNull
    public final E first;
    @NonNull
    public final E second;

    public EnumPair(@NonNull E first, @NonNull E second) {
        this.first = first;
        this.second = second;
    }

    /**
     * First is checked before second, so if both hold the same constant a match yields true; a
     * match on second gives false, and any other option returns fallback.
     */
    public boolean resolve(boolean fallback, @NonNull E option) {
        if (first.equals(option)) return true;
        else if (second.equals(option)) return false;
        else return fallback;
    }
}
