package com.zalnenor.android.min;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Builds ad data from a VAST response, following wrapper chains into one session object.
 */
public class VastParser implements AdFactory {

  @NonNull public final VastMapper mapper;
  @NonNull public final ThrowingFunction<String, InputStream> urlLoader;
  @NonNull public final ThrowingFunction<InputStream, Document> xmlParser;
  @IntRange(from=0) public final int maxWrapperDepth;

  public VastParser(
      @NonNull VastMapper mapper,
      @NonNull ThrowingFunction<String, InputStream> urlLoader,
      @IntRange(from = 0) int maxWrapperDepth, @NonNull ThrowingFunction<InputStream, Document> xmlParser) {
    this.mapper = mapper;
    this.urlLoader = urlLoader;
    this.maxWrapperDepth = maxWrapperDepth;
    this.xmlParser = xmlParser;
  }

  public static List<String> flattenList(List<TrackerSpec> trackers) {
    return ListQuery.of(trackers).map(TrackerSpec::getUrl).items;
  }

  /**
   * Loads and parses the given VAST response, following wrapper documents.
   *
   * @param response VAST response to load and parse.
   * @return Never <code>null</code>.
   * @throws VastException If there was any problem parsing.
   */
  @NonNull
  @WorkerThread
  @Override
  public TagInfo createAd(@NonNull final String response) throws VastException {
    // One session collects data from every document of a wrapper chain. That way trackers from
    // outer wrappers are still known when an inner document fails.
    final MutableAdSessionData impressionData = new MutableAdSessionData();
    try {
      parseInto(response, impressionData, 0, true);
    }
    catch (VastException ex) {
      // Error tracker URLs gathered so far are attached to the exception so the failure can be
      // reported to them. If none were gathered, the list is empty.
      Collection<String> signals = NullChecks.mapOrDefault(
          impressionData.eventMap.get(TrackingEventType.error), VastParser::flattenList,
          Collections.emptyList());
      ex.reasons.addAll(signals);
      // Keeps a wrapper URL set by a deeper level. The top-level response is used only when
      // nothing set details.
      if (ex.details == null) {
        ex.details = response;
      }
      throw ex;
    }
    return impressionData;
  }

  /**
   * Parsing a VAST response into the given AD session data, where the VAST response belongs to a
   * wrapper that is at the given depth.
   *
   * @param response    Response content to parse.
   * @param adSession   The session data to fill.
   * @param wrapperDepth Current wrapper depth.
   * @param followWrappers Whether a further wrapper may be followed.
   * @throws VastException If there was a problem parsing the data.
   */
  public final void parseInto(@NonNull String response, @NonNull MutableAdSessionData adSession,
      int wrapperDepth, boolean followWrappers) throws VastException {
    final InputStream source;
    try {
      // Any failure while loading counts as a network error.
      source = urlLoader.apply(response);
    }
    catch (Throwable e) {
      throw new NetworkException(e);
    }
    final Document document;
    try {
      document = xmlParser.apply(source);
    }
    catch (Throwable throwable) {
      // IO failures while reading the stream are network errors. Anything else from the XML parser
      // is a format error.
      if (throwable instanceof IOException) {
        throw new NetworkException(throwable);
      }
      else {
        throw new VastFormatException("SAX parsing failed", throwable);
      }
    }
    final VastAdData data = mapper.parse(document);

    // Trackers are appended per event type, so each wrapper level adds to the outer levels'
    // trackers instead of replacing them.
    for (Map.Entry<TrackingEventType, Collection<TrackerSpec>> trackingKeySetEntry : data.trackingEvents.entrySet()) {
      final TrackingEventType eventType = trackingKeySetEntry.getKey();
      final List<TrackerSpec> trackerSpecs = adSession.eventMap.get(eventType);
      if (trackerSpecs != null) {
        trackerSpecs.addAll(trackingKeySetEntry.getValue());
      } else {
        adSession.eventMap.put(eventType, new ArrayList<>(trackingKeySetEntry.getValue()));
      }
    }
    // Single values are overwritten, so the innermost document of the chain wins. Collections
    // accumulate across levels.
    adSession.adSystem = data.versionString;
    adSession.verifications.addAll(data.impressions);
    adSession.timestamp = data.duration;
    adSession.updateFromResponse(data);
    adSession.trackers.addAll(data.companions);
    adSession.adUnitId = data.adSystem;
    adSession.ads.addAll(data.verifications);
    if (data.wrapperUrl != null) {
      // The enclosing document may forbid further wrappers; a wrapper here then yields no fill.
      if (!followWrappers) {
        throw new NoFillException("no additional wrappers allowed");
      }
      // Depth starts at 0 for the top response. With a limit of 2, wrappers at depths 0, 1 and 2
      // are followed, and one at depth 3 fails with VAST code 302.
      if (wrapperDepth > maxWrapperDepth) {
        throw new CodedVastException(
            "maximum wrapper depth exceeded: " + wrapperDepth, 302);
      }
      try {
        // This document's own followWrappers flag decides whether the document it points to may
        // itself be a wrapper.
        parseInto(data.wrapperUrl, adSession, wrapperDepth + 1, data.followWrappers);
      }
      catch (VastException ex) {
        // Each level overwrites details on the way up, so the URL wrapped by the top-level
        // document is what remains.
        ex.details = data.wrapperUrl;
        throw ex;
      }
    }
  }

}
