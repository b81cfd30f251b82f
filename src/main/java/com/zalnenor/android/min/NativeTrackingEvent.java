/*
 * Describes one tracking event of a given TrackingEventType for a native ad tag. It holds the list
 * of URLs returned by getSkipUrls and an optional offset. populateEvent fills a NativeEvent
 * builder with the VAST name of the event, the offset when positive, and a rewired event name
 * taken from the tag's rewiring map.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feedad.dispatch.FunctionDispatcher;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NativeTrackingEvent extends AbstractTagEvent {
    public final TrackingEventType category;
    public final List<String> eventNames;
    public final int limit;

    public NativeTrackingEvent(@NonNull String adId, @NonNull String propertyId, @NonNull Tags$GetNativeTagResponse tag, @NonNull TrackingEventType category, @NonNull TagInfo tagInfo, AdInfo adInfo, int offset, int position, boolean excludeSkipUrls) {
        super(adId, propertyId, tag, adInfo, offset, position);
        this.category = category;
        // With excludeSkipUrls the URL list is empty. Otherwise it holds the tag's tracking URLs
        // for this category, filtered by FunctionDispatcher(28). limit is -1, so populateEvent
        // never sets an offset for events built this way.
        this.eventNames = excludeSkipUrls ? (new ArrayList<String>()) : ListQuery.of(tagInfo.getTrackingUrls().get(category)).filter(new FunctionDispatcher(28)).toList();
        this.limit = -1;
    }

    public NativeTrackingEvent(String adId, Tags$GetNativeTagResponse tag, TrackingEventType category, List<TrackerSpec> rawEvents, AdInfo adInfo, long offset, long position, String propertyId) {
        // The long offset and position are cast to int, so values outside the int range wrap
        // around.
        super(adId, propertyId, tag, adInfo, (int) offset, (int) position);
        this.category = category;
        eventNames = ListQuery.of(rawEvents).filter(new FunctionDispatcher(27)).toList();
        // The offset is also used as the limit. For example, an offset of 5000 makes populateEvent
        // call setOffset2(5000), while 0 or a negative offset adds no offset.
        this.limit = (int) offset;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder e) {
        super.populateEvent(e);
        e.setKlass2(VastEventMapper.toVastEventName(category));
        if (limit > 0) {
            e.setOffset2(limit);
        }
        String src = this.category.name();
        // Scans the rewiring map for an entry whose value is this category's name, and rewires to
        // the event named by that entry's key. If several keys map to the same name, the first one
        // found while iterating the map wins.
        for (Map.Entry<String, String> c2 : this.tagResponse.getTag().getConfig().getVastEventRewiringmapMap().entrySet()) {
            if (src.equals(c2.getValue())) {
                String target = c2.getKey();
                try {
                    TrackingEventType targetEvent = TrackingEventType.valueOf(target);
                    e.setRewiredKlass2(VastEventMapper.toVastEventName(targetEvent));
                } catch (IllegalArgumentException ignored) {
                }
                break;
            }
        }
    }

    @Override
    @Nullable
    public TrackingEventType getEventType() {
        return category;
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return this.eventNames;
    }

    @Override
    public String toString() {
        // Gives the class name, category name and trackingId, for example "NativeTrackingEvent
        // error: " followed by the id.
        return this.getClass().getSimpleName() + " " + this.category.name() + ": " + this.trackingId;
    }
}
