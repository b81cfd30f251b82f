/*
 * Request error for a VAST response that could not be processed, reporting VAST parsing failure as
 * its reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class VastParsingError extends FeedAdRequestException {
    public VastParsingError(VastException cause, String tagId, String placementId, Tags$GetNativeTagResponse response, Collection<String> trackingUrls) {
        // The cause's own error code goes to the superclass, while getErrorCode here always
        // returns 8.
        super("error parsing vast", cause, tagId, placementId, response, trackingUrls, cause.getErrorCode());
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonVastParsingFailed;
    }

    @Override
    public int getErrorCode() {
        return 8;
    }
}
