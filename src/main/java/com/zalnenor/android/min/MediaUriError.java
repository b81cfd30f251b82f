/*
 * Request error for a media file URI, carrying the URI in its message and reporting media playback
 * failure as its reason.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

public class MediaUriError extends FeedAdRequestException {
    public MediaUriError(Exception cause, String mediaFileUri, String adUnitId, String placementId, Tags$GetNativeTagResponse response, Collection<String> trackingUrls) {
        // This constructor passes 401 to the superclass and the second lets the caller choose that
        // value, while getErrorCode reports 4 either way.
        super("error in media URI: " + mediaFileUri, cause, adUnitId, placementId, response, trackingUrls, 401);
    }

    public MediaUriError(Exception cause, String mediaFileUri, String tagId, String placementId, Tags$GetNativeTagResponse response, Collection<String> trackingUrls, int errorCodeErrorRisk) {
        super("error in media URI: " + mediaFileUri, cause, tagId, placementId, response, trackingUrls, errorCodeErrorRisk);
    }
    @Override
    public ErrorReason getErrorReason(){
        return ErrorReason.ErrorReasonMediaPlaybackFailed;
    }

    @Override
    public int getErrorCode() {
        return 4;
    }
}
