/*
 * A FeedAdRequestException for a request rejected as invalid. It reports
 * ErrorReasonInvalidArgument and error code 2.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class InvalidRequestResult extends FeedAdRequestException {
    public InvalidRequestResult(String propertyId, String adUnitId, Tags$GetNativeTagResponse tag) {
        // Only propertyId and adUnitId are passed on. The other slots are null, and 900 is passed
        // as the last argument.
        super(propertyId, null, adUnitId, null, null, null, 900);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonInvalidArgument;
    }

    @Override
    public int getErrorCode() {
        return 2;
    }
}
