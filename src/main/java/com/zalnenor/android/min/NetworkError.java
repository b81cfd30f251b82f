/*
 * The exception for a native ad request that failed over the network. It reports the network error
 * reason and error code 5.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class NetworkError extends FeedAdRequestException {

    public NetworkError(String message, Throwable cause, String nativeAdsRequestId,
                         String placementId, Tags$GetNativeTagResponse tagResponse, Collection<String> reportingUrls) {
        // The arguments pass through unchanged, plus the constant 301 as the last argument.
        super(message, cause, nativeAdsRequestId, placementId, tagResponse, reportingUrls,
                301);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNetwork;
    }

    @Override
    public int getErrorCode() {
        return 5;
    }
}
