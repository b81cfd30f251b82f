// Stand-in for the feed-ad SDK's VAST tracker (com.zalnenor.android.min.TrackingKey), which the tree lacks.
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One tracking URL of a VAST document, for one event, with its offset when the document gives one. */
public class TrackingKey implements TrackerSpec {

    @NonNull public final TrackingEventType eventType;
    @NonNull public final String urlTemplate;
    @Nullable public final String offset;

    public TrackingKey(@NonNull TrackingEventType eventType, @NonNull String urlTemplate, @Nullable String offset) {
        this.eventType = eventType;
        this.urlTemplate = urlTemplate;
        this.offset = offset;
    }

    @Nullable
    @Override
    public String getUrl() {
        return urlTemplate;
    }

    @NonNull
    @Override
    public TrackingEventType getEventType() {
        return eventType;
    }

    @NonNull
    @Override
    public String getTrackingUrl() {
        return urlTemplate;
    }
}
