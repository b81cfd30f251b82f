/*
 * Read-only view of a fetched ad's tracking data: expiry and refresh timing, ids, and verification
 * scripts, resources and results.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface TagInfo {
    @NonNull
    List<VastMediaFile> getTrackers();

    long getExpiryTime();

    long getRefreshIntervalSeconds();

    @Nullable
    String getTrackingId();

    /**
     * AbstractTagEvent reads this and getVerificationScripts from the registry entry's ad
     * response.
     */
    @Nullable
    String getCreativeId();

    @NonNull
    Collection<NameVersionKey> getVerificationScripts();

    @NonNull
    List<EventBatch> getVerificationResources();

    @NonNull
    Map<TrackingEventType, List<TrackerSpec>> getVerificationResultsByStatus();
}
