/*
 * A mutable holder that implements TagInfo by handing out its own fields and live collections
 * directly. Callers that modify a returned list or map therefore change this object.
 * updateFromResponse copies the response's mediaUrl into requestId and switches the expiry source
 * from a constant -1 to parsing requestId.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutableAdSessionData implements TagInfo {

    @NonNull
    public final Map<TrackingEventType, List<TrackerSpec>> _eventMap = new HashMap<>();

    @NonNull
    public final List<VastMediaFile> _verifications = new ArrayList<>();

    @NonNull
    public final List<EventBatch> _trackers = new ArrayList<>();

    /**
     * Reported as the refresh interval and passed as the second argument when requestId is parsed.
     */
    public long timestamp = 0;

    @NonNull
    public LazyValue<Long> lazyTimestamp = new LazyValue<>(MutableAdSessionData::getDefaultTimestamp);

    public @Nullable String adSystem = null;

    public @Nullable String requestId = null;

    public @Nullable String adUnitId = null;

    @NonNull
    public final List<NameVersionKey> ads = new ArrayList<>();

    public final void updateFromResponse(@NonNull VastAdData vastAdData) {
        if (vastAdData.mediaUrl != null) {
            requestId = vastAdData.mediaUrl;
        }
        // parseTimestamp reads requestId and timestamp when it runs, so field changes made after
        // this call still affect its result.
        lazyTimestamp = new LazyValue<>(MutableAdSessionData.this::parseTimestamp);
    }

    public static Long getDefaultTimestamp() {
        return -1L;
    }

    /**
     * Yields -1 when requestId is null or parseTimeOrPercent rejects it with VastFormatException.
     */
    private Long parseTimestamp() {
        if (requestId == null) {
            return -1L;
        } else {
            try {
                return TimeUtils.parseTimeOrPercent(requestId, timestamp);
            } catch (VastFormatException e) {
                return -1L;
            }
        }
    }

    // -- TagInfo

    @Override
    public @Nullable String getTrackingId() {
        return adSystem;
    }

    @Override
    public long getRefreshIntervalSeconds() {
        return timestamp;
    }

    @Override
    public long getExpiryTime() {
        // Unboxed here, so the lazy supplier must not yield null.
        return lazyTimestamp.get();
    }

    @Override
    public @NonNull List<VastMediaFile> getTrackers() {
        return _verifications;
    }

    @Override
    public @Nullable String getCreativeId() {
        return adUnitId;
    }

    @Override
    public @NonNull Map<TrackingEventType, List<TrackerSpec>> getVerificationResultsByStatus() {
        return _eventMap;
    }

    @Override
    public @NonNull List<EventBatch> getVerificationResources() {
        return _trackers;
    }

    @Override
    public @NonNull Collection<NameVersionKey> getVerificationScripts() {
        return ads;
    }
}
