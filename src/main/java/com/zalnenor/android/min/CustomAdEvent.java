/*
 * Wraps a publisher-supplied custom event as a native tracking request. The optional session id,
 * tag response and tracking context, plus a creation timestamp, are captured at construction. Most
 * request fields return fixed empty or null values, and tag-derived values fall back to defaults
 * when there is no tag response. populateEvent writes the label, optional revenue, placement id
 * and tag identifiers into the native event builder.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.PlacementContext2;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class CustomAdEvent implements NativeRequest {
  @NonNull
  public final CustomEvent customEvent;
  @Nullable
  public final String sessionId;
  @Nullable
  public final Tags$GetNativeTagResponse tagResponse;
  @Nullable
  public final Identifiable trackingContext;
  public final long creationTimeMillis;

  public CustomAdEvent(@NonNull CustomEvent customEvent, @Nullable String sessionId, @Nullable Tags$GetNativeTagResponse tagResponse, @Nullable Identifiable trackingContext) {
    this.customEvent = customEvent;
    this.sessionId = sessionId;
    this.tagResponse = tagResponse;
    this.trackingContext = trackingContext;
    // The timestamp is taken once at construction, so getTimestamp reports when the event was
    // created, not when it is sent.
    creationTimeMillis = System.currentTimeMillis();
  }

  @Override
  public int getPriority() {
    // Every custom event reports the same fixed priority of 900.
    return 900;
  }

  @NonNull
  @Override
  public Collection<NameVersionKey> getTrackers() {
    return Collections.emptyList();
  }

  @androidx.annotation.Nullable
  @Override
  public String getAdUnitId() {
    return null;
  }

  @Nullable
  @Override
  public String getSessionId() {
    // Returns null even when a session id was given. The stored sessionId is exposed through
    // getRequestId instead and written as the placement id in populateEvent.
    return null;
  }

  @Nullable
  @Override
  public String getRequestId() {
    return sessionId;
  }

  @Nullable
  @Override
  public Tags$GetNativeTagResponse getTagResponse() {
    return tagResponse;
  }

  @NonNull
  @Override
  public PlacementContext2 getPlacementContext() {
    // Without a tag response this is PlacementContextUnknown; otherwise it comes from the tag's
    // tracking config.
    return tagResponse == null ? PlacementContext2.PlacementContextUnknown : tagResponse.getTrackingConfig().getPlacementContext();
  }

  @Nullable
  @Override
  public Map<String, String> getHeaders() {
    return null;
  }

  @Nullable
  @Override
  public TrackingEventType getEventType() {
    return null;
  }

  @Nullable
  @Override
  public URI getUri() {
    return null;
  }

  @Nullable
  @Override
  public Identifiable getAdResponse() {
    return trackingContext;
  }

  @NonNull
  @Override
  public MacroMode getAdFormat() {
    // Without a tag response, macro handling defaults to ENCODE; otherwise the mode is derived
    // from the tag config's unknown-macros value.
    return tagResponse == null ? MacroMode.ENCODE : MacroMode.fromValue(tagResponse.getTag().getConfig().getUnknownMacros());
  }

  @Override
  public int getOffset() {
    return 0;
  }

  @NonNull
  @Override
  public Collection<String> getSkipUrls() {
    return Collections.emptyList();
  }

  @Override
  public long getTimestamp() {
    return creationTimeMillis;
  }

  @Override
  public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
    builder.setKlass2("custom");
    builder.setCustomLabel2(customEvent.getLabel());
    // Revenue and currency are written together, and only when a currency is set. The int cast
    // drops any fractional part, so a revenue of 2.75 would be sent as 2.
    if (customEvent.getCurrency() != null) {
      builder.setCustomRevenue2((int) customEvent.getRevenue());
      builder.setCustomRevenueCurrency2(customEvent.getCurrency());
    }
    if (sessionId != null) {
      builder.setPlacementId2(sessionId);
    }
    // Tag fields are copied only when a tag response exists; otherwise the builder keeps whatever
    // those fields already held.
    if (tagResponse != null) {
      builder.setAdType2(tagResponse.getTag().getAdType());
      builder.setTagId2(tagResponse.getTag().getId());
      builder.setTagRequestId2(tagResponse.getTagRequestId());
      builder.setPlacementGroupId2(tagResponse.getPlacementGroupId());
      builder.setReportingShouldSample2(tagResponse.getReportingShouldSample());
    }
  }
}
