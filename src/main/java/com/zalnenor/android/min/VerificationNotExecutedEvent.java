/*
 * Tracking event for verification results that were not executed. It keeps only the
 * verificationNotExecuted trackers from a batch and reports them with a verification-failed error
 * reason.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

public class VerificationNotExecutedEvent extends NativeTrackingEvent {
    public final int sampleCount;

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // Writes the shared fields first, then the error reason.
        super.populateEvent(builder);
        builder.setErrorReason2(com.zalnenor.proto.ErrorReason.ErrorReasonVerificationFailed);
    }

    public static boolean isNotExecuted(TrackerSpec spec) {
        return spec.getEventType() == TrackingEventType.verificationNotExecuted;
    }

    @NonNull
    public static List<TrackerSpec> toVerificationResults(@NonNull EventBatch batch) {
        // Filters the batch's children by event type; for example, a batch of three with one
        // verificationNotExecuted child yields a one-element list.
        return ListQuery.of(batch.children)
                .filter(VerificationNotExecutedEvent::isNotExecuted)
                .list;
    }

    public VerificationNotExecutedEvent(String trackingId, String slotType, Tags$GetNativeTagResponse tagResponse, @NonNull EventBatch value, int samples) {
        super(trackingId, tagResponse, TrackingEventType.verificationNotExecuted,
                toVerificationResults(value), null, 0, 0, slotType
        );
        this.sampleCount = samples;
    }
}
