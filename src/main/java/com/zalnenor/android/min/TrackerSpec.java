/*
 * Describes one tracker: its event type, a required tracking URL and an optional URL.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TrackerSpec {

    @Nullable
    String getUrl();

    @NonNull
    TrackingEventType getEventType();

    @NonNull
    String getTrackingUrl();

}
