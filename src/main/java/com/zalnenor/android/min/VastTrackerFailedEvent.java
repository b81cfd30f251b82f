/*
 * Error event for a VAST tracker that failed, built with no ad info and zero retry counts. When
 * populated it labels itself verbose_vast_tracker_failed, puts tagId in the tracker field and
 * trackerUrl in the original URL field, and it lists no skip URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class VastTrackerFailedEvent extends ErrorEventBase {
    @NonNull
    public final String tagId;
    @NonNull
    public final String trackerUrl;

    public VastTrackerFailedEvent(@NonNull String trackingId,
                                  @NonNull String placementId,
                                  @NonNull Tags$GetNativeTagResponse tagResponse,
                                  @NonNull Throwable tr,
                                  @NonNull ErrorReason reason,
                                  @NonNull String trackerUrl,
                                  @NonNull String tagId) {
        // trackingId is passed up as the event's identifier, while tagId is kept separately for
        // the tracker field.
        super(trackingId, placementId, tagResponse, null, 0, 0, tr, reason);
        this.tagId = tagId;
        this.trackerUrl = trackerUrl;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.populateEvent(builder);

        builder.setKlass2("verbose_vast_tracker_failed");
        builder.setTrackerKlass2(tagId);
        builder.setOriginalUrl2(trackerUrl);
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
