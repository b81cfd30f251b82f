/*
 * A click tracking event for a native tag. It reports the click event type, writes the VAST click
 * event name into the built native event, and takes its skip URLs from the ad response's
 * verification results stored under click.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ClickthroughTracker extends AbstractTagEvent {

  public final TagInfo adResponse;

  public ClickthroughTracker(@NonNull String trackingId, @NonNull String placementId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull TagInfo adResponse, @Nullable AdInfo ad, int impressionCount, int clickCount) {
    super(trackingId, placementId, tagResponse, ad, impressionCount, clickCount);
    this.adResponse = adResponse;
  }

  @Nullable
  @Override
  public TrackingEventType getEventType() {
    return TrackingEventType.click;
  }

  @Override public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
    super.populateEvent(builder);
    // This runs after the base call, so it replaces any value the base set for this field.
    builder.setKlass2(ErrorUtils2.toVastEventName(TrackingEventType.click));
  }

  @Override
  @NonNull
  public Collection<String> getSkipUrls() {
    // With no entry for click, the result is an empty list, never null; otherwise each TrackerSpec
    // maps to its URL in the same order.
    return NullChecks.mapOrDefault(
        adResponse.getVerificationResultsByStatus().get(TrackingEventType.click),
        ClickthroughTracker::normalizeList, Collections.<String>emptyList());
  }

  @Override
  public String toString() {
    return "d0 clickthrough: " + trackingId;
  }

  /**
   * An empty input list gives an empty result.
   */
  public static List<String> normalizeList(List<TrackerSpec> trackers) {
    return ListQuery.of(trackers).map(TrackerSpec::getUrl).items;
  }

}
