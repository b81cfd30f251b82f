/*
 * A request failure for an elapsed resume timeout, with a new empty RuntimeException as its cause.
 * It passes 304 to the parent constructor but reports 3 from getErrorCode.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class ResumeTimeoutError extends FeedAdRequestException {

    public ResumeTimeoutError(String appId, String zoneId, Tags$GetNativeTagResponse tagResponse, Collection<String> trackingUrls) {
        super("resume timeout reached", new RuntimeException(), appId, zoneId, tagResponse, trackingUrls, 304);
    }

    @Override
    public int getErrorCode() {
        return 3;
    }
}
