/*
 * Contract for objects exposing a non-null string id and a validity check.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public interface Identifiable {
    @NonNull
    String getId();

    boolean isValid();
}
