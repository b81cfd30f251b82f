/*
 * Tag event recording that an OM event was blocked: it carries the blocked TrackingEventType,
 * reports no skip URLs and, on top of the base fields, marks the native event
 * verbose_om_event_blocked with the VAST name of that type.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class OmBlockedEvent extends AbstractTagEvent {
    @NonNull
    public final TrackingEventType reason;

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.populateEvent(eventBuilder);
        eventBuilder.setKlass2("verbose_om_event_blocked");
        eventBuilder.setTrackerKlass2(ErrorUtils2.toVastEventName(reason));
    }

    public OmBlockedEvent(@NonNull String requestId,
                          @NonNull String placementGroupId,
                          @NonNull Tags$GetNativeTagResponse spec,
                          @NonNull TrackingEventType reason) {
        // Passes null ad info and zero for both int arguments, where VisibilityEvent forwards its
        // callers' values.
        super(requestId, placementGroupId, spec, null, 0, 0);

        this.reason = reason;
    }
}
