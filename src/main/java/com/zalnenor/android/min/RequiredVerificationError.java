/*
 * Wraps a VerificationException as a FeedAdRequestException, reusing its message and cause, and
 * reports reason RequiredVerificationFailed with error code 3.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collections;

/**
 * An error type for failed required verifications.
 */
public class RequiredVerificationError extends FeedAdRequestException {

    public RequiredVerificationError(@NonNull VerificationException exc,
                               String requestId,
                               String adContentId,
                               Tags$GetNativeTagResponse tagSpec) {

        // Passes no error tracker URLs and 410 to the base, unlike NoFillError, which forwards its
        // trackers with 303.
        super(exc.getMessage(), exc.getCause(), requestId, adContentId, tagSpec, Collections.emptyList(), 410);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonRequiredVerificationFailed;
    }

    @Override
    public int getErrorCode() {
        return 3;
    }
}
