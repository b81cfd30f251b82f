package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * An exception type indicating that the Ad SDK could not fill the requested content placement.
 */
public class NoFillError extends FeedAdRequestException {
    public NoFillError(String placementId, String plcGroupId, String tagId, Tags$GetNativeTagResponse tagSpec, Collection<String> errorTrackers) {
        // The message carries the tag id; there is no cause.
        super("no fill: " + tagId, null, placementId, plcGroupId, tagSpec, errorTrackers, 303);
    }

    @Override
    public ErrorReason getErrorReason() {
        return ErrorReason.ErrorReasonNoFill;
    }

    @Override
    public int getErrorCode() {
        return 7;
    }
}
