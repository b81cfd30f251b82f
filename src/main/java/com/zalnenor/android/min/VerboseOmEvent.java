/*
 * Describes a verbose measurement event for reporting: it records whether the event came from the
 * ad or the media side, the tracking event type and optional JSON details. populateEvent writes
 * these onto a native event after the base class has filled the common fields.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public class VerboseOmEvent extends AbstractTagEvent {

    public enum OmEventType {
        AdEvent,
        MediaEvent
    }

    @NonNull
    public final OmEventType eventType;

    @NonNull
    public final TrackingEventType trackingEvent;

    @Nullable
    public final JSONObject details;

    public VerboseOmEvent(
            @NonNull String trackingId,
            @NonNull String placementGroupId,
            @NonNull Tags$GetNativeTagResponse response,
            @NonNull OmEventType eventType,
            @NonNull TrackingEventType trackingEvent,
            @Nullable JSONObject details
    ) {
        // Passes null and two zeros for the base class's remaining fields.
        super(trackingId, placementGroupId, response, null, 0, 0);
        this.eventType = eventType;
        this.trackingEvent = trackingEvent;
        this.details = details;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.populateEvent(builder);

        // The event class separates ad from media events; the tracker name comes from
        // toVastEventName, so most types carry a vast_ prefix.
        builder.setKlass2(eventType == OmEventType.AdEvent ? "verbose_om_ad_event" : "verbose_om_media_event");
        builder.setTrackerKlass2(ErrorUtils2.toVastEventName(this.trackingEvent));

        // The payload stays unset when there are no details.
        if (details != null) {
            builder.setPayload2(details.toString());
        }
    }

    @Override
    @NonNull
    public TrackingEventType getEventType() {
        return trackingEvent;
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // Skip URLs are never reported for these events.
        return Collections.emptyList();
    }
}
