/*
 * A mutable holder filled from one parsed VAST document. It groups tracking entries by event type
 * and holds the URLs and collections that VastParser merges into session data. The map and all
 * collections are created empty in the constructor, so they are never null. followWrappers starts
 * true.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Data object that contains information from a VAST document.
 */
public class VastAdData {

  public long duration;
  @NonNull public final VastVersion version;
  @NonNull
  public final Map<TrackingEventType, Collection<TrackerSpec>> trackingEvents;
  @NonNull public final Collection<VastMediaFile> impressions;
  @NonNull public final Collection<EventBatch> companions;
  @Nullable public String mediaUrl;
  @Nullable public String clickThroughUrl;
  /**
   * When non-null, VastParser.parseInto loads and parses this URL next, one level deeper.
   */
  @Nullable public String wrapperUrl;
  @Nullable public String adSystem;
  @Nullable public String versionString;
  /**
   * VastParser passes this on as whether the document loaded from wrapperUrl may follow a further
   * wrapper.
   */
  public boolean followWrappers;

  @NonNull public final Collection<NameVersionKey> verifications;

  public VastAdData(@NonNull VastVersion version) {
    this.version = version;
    this.trackingEvents = new HashMap<>();
    this.impressions = new ArrayList<>();
    this.companions = new ArrayList<>();
    this.mediaUrl = null;
    this.followWrappers = true;
    this.verifications = new ArrayList<>();
  }

  /**
   * Creates the list for an event type the first time that type is used, then appends. Duplicates
   * are kept in insertion order, so two start trackers give one list of two entries.
   */
  public void addTrackingEvent(@NonNull TrackingEventType eventName, @NonNull String urlTemplate, @Nullable String offset) {
    Collection<TrackerSpec> events = trackingEvents.get(eventName);
    if (events == null) {
      events = new ArrayList<>();
      trackingEvents.put(eventName, events);
    }
    events.add(new TrackingKey(eventName, urlTemplate, offset));
  }

  public void setClickThroughUrl(@Nullable String clickThroughUrl) {
    this.clickThroughUrl = clickThroughUrl;
  }

  public void setVersionString(@Nullable String versionString) {
    this.versionString = versionString;
  }
}
