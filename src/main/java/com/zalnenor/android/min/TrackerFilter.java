/*
 * Filters a TagInfo's event trackers by the tag config's allow and deny URL lists. map copies each
 * event-type bucket, removes trackers whose tracking URL fails either list and reports each
 * removed one to trackerSink. Survivors are rewrapped as TrackingEventDescriptor, and an
 * AdSessionData is built from the original with the filtered map.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * A mapper which discards event trackers that are not permitted for this request.
 */
public class TrackerFilter implements BiMapper<Tags$GetNativeTagResponse, TagInfo> {
    @NonNull public final ValueConsumer<TrackerSpec> trackerSink;

    /**
     * A tracker passes only when StringMatchers accepts its tracking URL against the allow list
     * and finds no deny-list match; a failing tracker goes to trackerSink and null is returned.
     */
    private TrackerSpec filterTracker(List<String> allowList, List<String> denyList, TrackerSpec original) {
        boolean matchesAllowList = StringMatchers.matchesAnyOrEmpty(original.getTrackingUrl(), allowList);
        boolean doesNotMatchDenyList = StringMatchers.matchesNoneOrEmpty(original.getTrackingUrl(), denyList);

        boolean passed = matchesAllowList && doesNotMatchDenyList;

        if (!passed) {
            trackerSink.accept(original);
        }

        return passed ? original : null;
    }

    @Override
    public TagInfo map(Tags$GetNativeTagResponse resultAction, TagInfo result) {
        final List<String> whitelist = resultAction.getTag().getConfig().getVastTrackerWhitelistList();
        final List<String> blacklist = resultAction.getTag().getConfig().getVastTrackerBlacklistList();

        final Map<TrackingEventType, List<TrackerSpec>> trackingList = new HashMap<>();

        for (Map.Entry<TrackingEventType, List<TrackerSpec>> entry : result.getVerificationResultsByStatus().entrySet()) {
            // The copy lets the iterator remove and replace entries without touching the input's
            // lists.
            final List<TrackerSpec> remappedList = new ArrayList<>(entry.getValue());
            trackingList.put(entry.getKey(), remappedList);

            // run the filtration logic on the current bucket
            final ListIterator<TrackerSpec> iterator = remappedList.listIterator();
            while(iterator.hasNext()) {
                final TrackerSpec element = iterator.next();
                final TrackerSpec trackingEventDescriptor = filterTracker(whitelist, blacklist, element);
                // Null means rejected; a bucket emptied this way stays in the map as an empty
                // list.
                if(trackingEventDescriptor == null) {
                    iterator.remove();
                } else {
                    // Kept trackers are rebuilt from their event type, tracking URL and URL.
                    iterator.set(new TrackingEventDescriptor(trackingEventDescriptor.getEventType(),
                            trackingEventDescriptor.getTrackingUrl(),
                            trackingEventDescriptor.getUrl()));
                }
            }
        }

        // Starting from result keeps its other fields; only the tracking map is replaced.
        final AdSessionData.Builder builder = new AdSessionData.Builder(result);
        builder.trackingEvents = trackingList;
        return builder.build();
    }

    public TrackerFilter(@NonNull ValueConsumer<TrackerSpec> trackerSink)    {
        this.trackerSink = trackerSink;
    }
}
