/*
 * Request failure for a missing internet connection, with a fixed message and the
 * ErrorReasonNoConnectivity reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class NoConnectionException extends FeedAdRequestException {

    public NoConnectionException(
            Throwable cause,
            String errorReason,
            String placementId,
            Tags$GetNativeTagResponse tagResponse,
            Collection<String> trackingUrls
    ) {
        // The stored errorCode field gets 301; getErrorCode below does not read it and returns 6.
        super("no connection to the internet", cause, errorReason, placementId, tagResponse, trackingUrls, 301);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNoConnectivity;
    }

    @Override
    public int getErrorCode() {
        return 6;
    }
}
