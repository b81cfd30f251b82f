package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Used to carry the events for viewability in the ad sessions.
 */

public class ViewabilityEvent extends AbstractTagEvent {

    /**
     * Read on every getSkipUrls call, so later changes to its tracking map are seen.
     */
    public TagInfo sessionData;
    public boolean viewable;

    /**
     * Constructor for the class that represents the viewability events.
     * Passes into the super ({@link AbstractTagEvent}) the tagResponse and the ad info.
     *
     * @param viewable               whether this ad is viewable or not
     * @param creativeId             passed to the super class as second id
     * @param contentId              passed to the super class as first id
     * @param response               the tag response object
     * @param sessionData            the tag info holding the trackers
     * @param adInfo                 the ad info
     * @param refreshIntervalSeconds passed to the super class
     * @param expiryTimeMillis       passed to the super class
     */
    public ViewabilityEvent(
            boolean viewable,
            String creativeId,
            String contentId,
            @NonNull Tags$GetNativeTagResponse response,
            @NonNull TagInfo sessionData,
            @Nullable AdInfo adInfo,
            int refreshIntervalSeconds,
            int expiryTimeMillis
    ) {
        // The ids go to the super constructor as contentId first and creativeId second, matching
        // the parameter docs.
        super(contentId, creativeId, response, adInfo, refreshIntervalSeconds, expiryTimeMillis);
        this.viewable = viewable;
        this.sessionData = sessionData;
    }

    /**
     * Adds the viewability event type to the native event.
     *
     * @param builder The builder used to populate the event.
     */
    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {

        // call super
        super.populateEvent(builder);

        // set the event type
        builder.setKlass2(ErrorUtils2.toVastEventName(this.getEventType()));
    }

    @Override
    public @NonNull TrackingEventType getEventType() {
        // One flag selects both the event name written by populateEvent and the trackers used by
        // getSkipUrls.
        return this.viewable ? TrackingEventType.viewable : TrackingEventType.notViewable;
    }

    /**
     * Returns the urls of the trackers for the current event type. A type missing from the map
     * gives an empty collection, not null.
     */
    @Override
    public @NonNull Collection<String> getSkipUrls() {
        // trackers registered for this event type
        final List<TrackerSpec> trackerSpecs = sessionData.getVerificationResultsByStatus().get(getEventType());
        // return a list of urls
        return ListQuery.ofNullable(null != trackerSpecs ? trackerSpecs : Collections.<TrackerSpec>emptyList())
                .map(TrackerSpec::getUrl)
                .items;
    }

    @Override
    public String toString() {
        // The English locale keeps the text the same regardless of the device locale.
        return String.format(Locale.ENGLISH, "%s: [visible: %s] %s", "h9", String.valueOf(this.viewable), this.trackingId);
    }
}
