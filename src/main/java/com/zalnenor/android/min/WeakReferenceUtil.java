/*
 * Returns the referent of a WeakReference, or null when the reference is null or its referent has
 * been cleared.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class WeakReferenceUtil {

    @Nullable
    public static <T> T dereference(@Nullable  WeakReference<T> value) {
        return value == null ? null : value.get();
    }
}
