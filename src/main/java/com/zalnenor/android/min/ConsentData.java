/*
 * Exposes a nullable consent value and a non-null default value.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConsentData {

    @NonNull
    String getDefaultValue();

    @Nullable
    String getValue();
}
