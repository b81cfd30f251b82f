package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Data class containing the tag information of an ad session.
 */
public class AdSessionData implements TagInfo {

    /**
     * Keyed by event type. A type may be absent, so get can return null, as ViewabilityEvent
     * handles.
     */
    @NonNull
    public final Map<TrackingEventType, List<TrackerSpec>> trackingEvents;
    @NonNull
    public final List<VastMediaFile> resources;
    @NonNull
    public final List<EventBatch> verificationVendors;
    @Nullable
    public final String contentId;
    public final long refreshIntervalSeconds;
    public final long expiryTimeMillis;
    /**
     * This is the only field that is not final, so the creative id can change after construction.
     */
    @NonNull
    public String sessionSpecificId;
    @NonNull
    public final Collection<NameVersionKey> friendlyObstructions;

    /**
     * Constructs a new instance of AdSessionData.
     *
     * @param trackingEvents         the trackers by event type
     * @param trackers               the resources
     * @param verificationVendors    the verification resources
     * @param contentId              the tracking id
     * @param refreshIntervalSeconds the refresh interval
     * @param expiryTimeMillis       the expiry time
     * @param sessionSpecificId      the creative id
     * @param friendlyObstructions   the verification scripts
     */
    public AdSessionData(
            @NonNull Map<TrackingEventType, List<TrackerSpec>> trackingEvents,
            @NonNull List<VastMediaFile> trackers,
            @NonNull List<EventBatch> verificationVendors,
            @Nullable String contentId,
            long refreshIntervalSeconds,
            long expiryTimeMillis,
            @NonNull String sessionSpecificId,
            @NonNull Collection<NameVersionKey> friendlyObstructions
    ) {
        // The collections are stored by reference, so later changes by the caller show through
        // this instance.
        this.trackingEvents = trackingEvents;
        this.resources = trackers;
        this.verificationVendors = verificationVendors;
        this.contentId = contentId;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.expiryTimeMillis = expiryTimeMillis;
        this.sessionSpecificId = sessionSpecificId;
        this.friendlyObstructions = friendlyObstructions;
    }

    @Override
    public long getExpiryTime() {
        return expiryTimeMillis;
    }

    /**
     * The verification scripts are the friendly obstructions field.
     */
    @Override
    public @NonNull Collection<NameVersionKey> getVerificationScripts() {
        return friendlyObstructions;
    }

    /**
     * The creative id is the session specific id.
     */
    @Override
    public @Nullable String getCreativeId() {
        return sessionSpecificId;
    }

    /**
     * The tracking id is the content id.
     */
    @Override
    public @Nullable String getTrackingId() {
        return contentId;
    }

    @Override
    public @NonNull List<EventBatch> getVerificationResources() {
        return verificationVendors;
    }

    /**
     * Results by status are the tracking events map.
     */
    @Override
    public @NonNull Map<TrackingEventType, List<TrackerSpec>> getVerificationResultsByStatus() {
        return trackingEvents;
    }

    @Override
    public long getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    /**
     * Getter for the resources.
     *
     * @return list of resources
     */
    @Override
    public @NonNull List<VastMediaFile> getTrackers() {
        return resources;
    }

    /**
     * Builder for {@link AdSessionData}.
     */
    public static class Builder {

        /**
         * Fields start as null or zero. build() passes them unchanged, so any unset value reaches
         * the constructor as null or zero.
         */
        public Map<TrackingEventType, List<TrackerSpec>> trackingEvents;
        public List<VastMediaFile> resources;
        public List<EventBatch> verificationVendors;
        public String contentId;
        public long refreshIntervalSeconds;
        public long expiryTimeMillis;
        public String sessionSpecificId;
        public Collection<NameVersionKey> friendlyObstructions;

        /**
         * Method to set the refresh interval seconds.
         *
         * @param refreshIntervalSeconds the refresh interval
         * @return this Builder
         */
        @NonNull
        public Builder setStartTime(long refreshIntervalSeconds) {
            // Despite its name, this stores the refresh interval in seconds, not a start time.
            this.refreshIntervalSeconds = refreshIntervalSeconds;
            return this;
        }

        /**
         * Method to set the expiry time.
         *
         * @param expiryTimeMillis the expiry time
         * @return this Builder
         */
        public Builder setEndTime(long expiryTimeMillis) {
            // Despite its name, this stores the expiry time in milliseconds.
            this.expiryTimeMillis = expiryTimeMillis;
            return this;
        }

        /**
         * Method to set the session specific id.
         *
         * @param sessionSpecificId the session specific id
         * @return this Builder
         */
        @NonNull
        public Builder setSessionId(String sessionSpecificId) {
            // The session id becomes the creative id of the built data.
            this.sessionSpecificId = sessionSpecificId;
            return this;
        }

        /**
         * Method to set the content ID.
         *
         * @param contentId the content id
         * @return this Builder
         */
        public Builder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        /**
         * Method to set the friendly obstructions.
         *
         * @param friendlyObstructions friendly obstructions
         * @return this Builder
         */
        @NonNull
        public Builder setFriendlyObstructions(Collection<NameVersionKey> friendlyObstructions) {
            this.friendlyObstructions = friendlyObstructions;
            return this;
        }

        /**
         * Method to set the resources.
         *
         * @param context list of resources
         * @return this Builder
         */
        public Builder setResources(List<VastMediaFile> context) {
            this.resources = context;
            return this;
        }

        /**
         * Method to set the verification vendors.
         *
         * @param vendorKeys list of verification resources
         * @return this Builder
         */
        public Builder setVerificationVendors(List<EventBatch> vendorKeys) {
            this.verificationVendors = vendorKeys;
            return this;
        }

        /**
         * Method to set the tracking events.
         *
         * @param trackingEvents the trackers by event type
         * @return this Builder
         */
        @NonNull
        public Builder setTrackingEvents(Map<TrackingEventType, List<TrackerSpec>> trackingEvents) {
            this.trackingEvents = trackingEvents;
            return this;
        }

        /**
         * Method that constructs a new instance of AdSessionData.
         *
         * @return new instance of AdSessionData
         */
        @NonNull
        public AdSessionData build() {
            // The argument order must match the constructor: tracking events, resources,
            // verification vendors, content id, refresh interval, expiry, session id,
            // obstructions.
            return new AdSessionData(trackingEvents, resources, verificationVendors,
                    contentId, refreshIntervalSeconds, expiryTimeMillis, sessionSpecificId, friendlyObstructions);
        }

        /**
         * Creates a builder initialized with the values of the given tag info.
         *
         * @param adVerificationData the tag info to copy
         */
        public Builder(TagInfo adVerificationData) {
            // Copies each value as the getters return it, with no copying done here. An unchanged
            // build() then shares the same collections.
            setTrackingEvents(adVerificationData.getVerificationResultsByStatus());
            setResources(adVerificationData.getTrackers());
            setVerificationVendors(adVerificationData.getVerificationResources());
            setContentId(adVerificationData.getTrackingId());
            setStartTime(adVerificationData.getRefreshIntervalSeconds());
            setEndTime(adVerificationData.getExpiryTime());
            setSessionId(adVerificationData.getCreativeId());
            setFriendlyObstructions(adVerificationData.getVerificationScripts());
        }
    }
}
