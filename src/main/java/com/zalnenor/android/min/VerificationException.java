/*
 * A checked exception tied to the EventBatch that failed, carrying a caller-chosen error code.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerificationException extends Exception {

    public final EventBatch vendor;
    public final int errorCode;

    public VerificationException(@NonNull String message, @NonNull EventBatch vendor, int errorCode, @Nullable Throwable cause) {
        // vendor.getName runs before the fields are set, so vendor must be non-null.
        super(String.format("Verification Error: %s (vendor: %s)", message, vendor.getName()), cause);
        this.vendor = vendor;
        this.errorCode = errorCode;
    }
}
