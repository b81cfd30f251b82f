/*
 * Read-only view of an asset: a required source value, an optional title and a non-negative order.
 */
package com.zalnenor.android.min;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.CustomUserGender;

public interface AdAssetInfo {

    @NonNull
    CustomUserGender getSource();

    @Nullable
    String getTitle();

    @IntRange(from = 0)
    int getOrder();
}
