/*
 * Impression tracking event that adds the parsed VAST result to the common tag event data, reports
 * the impression tracking URLs as skip URLs and tags the built proto event with the impression
 * event name.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ImpressionEvent extends AbstractTagEvent {
  public TagInfo vastResult;

  public ImpressionEvent(@NonNull String tagId,
                         @NonNull String placementId,
                         @NonNull Tags$GetNativeTagResponse tagResponse,
                         @NonNull TagInfo vastResult,
                         @Nullable AdInfo extra,
                         int retry,
                         int maxRetry) {
    super(tagId, placementId, tagResponse, extra, retry, maxRetry);

    this.vastResult = vastResult;
  }

  public static List sanitizeList(List list) {
    // Converts every element with String.valueOf so the raw tracking list becomes a list of
    // strings.
    return ListQuery.ofNullable(list).map(String::valueOf).items;
  }

  @Nullable
  @Override
  public TrackingEventType getEventType() {
    return TrackingEventType.impression;
  }

  @NonNull
  @Override
  public Collection<String> getSkipUrls() {
    // Looks up the impression entry in the VAST tracking events, sanitizes it, and passes an empty
    // list as the fallback to NullChecks.mapOrDefault.
    return NullChecks.mapOrDefault((List) vastResult.getTrackingEvents().get(TrackingEventType.impression), ImpressionEvent::sanitizeList, Collections.emptyList());
  }

  @Override
  public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
    super.populateEvent(builder);
    builder.setKlass2(ErrorUtils2.toVastEventName(TrackingEventType.impression));
  }

  @Override
  public String toString() {
    return "v2: " + trackingId;
  }
}
