/*
 * Open-measurement tracker that mirrors every ad and media event into the SDK's own event stream
 * before forwarding it to the OM AdEvents or MediaEvents object. Each callback builds a
 * VerboseOmEvent from the current id-source value, the ad id, the tag response, the event kind, a
 * tracking event type and optional JSON data, and passes it to the event sink. The mirrored event
 * is always sent first, so it is recorded even if the OM call after it throws.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import org.json.JSONException;
import org.json.JSONObject;

public class OmidVideoTracker extends OmidTracker {
  @NonNull
  public final ValueSource<String> adEvents2;
  @NonNull
  public final String adId;
  @NonNull
  public final Tags$GetNativeTagResponse tagResponse;
  @NonNull
  public final ValueConsumer<NativeRequest> eventSink;

  public OmidVideoTracker(@NonNull AdEvents adEvents, @NonNull MediaEvents mediaEvents, @NonNull ValueSource<String> adEvents2, @NonNull String adId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull ValueConsumer<NativeRequest> eventSink) {
    super(adEvents, mediaEvents);
    this.adEvents2 = adEvents2;
    this.adId = adId;
    this.tagResponse = tagResponse;
    this.eventSink = eventSink;
  }

  /**
   * Fetches a fresh value from adEvents2 on every dispatch instead of caching it, so a change in
   * that source appears on the next event.
   */
  public final void dispatchEvent(@NonNull VerboseOmEvent.OmEventType type, @NonNull TrackingEventType tt, @Nullable JSONObject data) {
    eventSink.accept(new VerboseOmEvent(adEvents2.fetch(), adId, tagResponse, type, tt, data));
  }

  @Override
  public void firstQuartile() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.firstQuartile, null);
    mediaEvents.firstQuartile();
  }

  @Override
  public void impressionOccurred() {
    dispatchEvent(VerboseOmEvent.OmEventType.AdEvent, TrackingEventType.impression, null);
    adEvents.impressionOccurred();
  }

  @Override
  public void midpoint() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.midpoint, null);
    mediaEvents.midpoint();
  }

  @Override
  public void pause() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.pause, null);
    mediaEvents.pause();
  }

  @Override
  public void resume() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.resume, null);
    mediaEvents.resume();
  }

  @Override
  public void skipped() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.skip, null);
    mediaEvents.skipped();
  }

  @Override
  public void thirdQuartile() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.thirdQuartile, null);
    mediaEvents.thirdQuartile();
  }

  @Override
  public void onUserInteraction(InteractionType interactionType) {
    // Every interaction type is recorded as a click; the actual interaction type reaches only the
    // OM media events.
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.click, null);
    mediaEvents.adUserInteraction(interactionType);
  }

  @Override
  public void complete() {
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.complete, null);
    mediaEvents.complete();
  }

  @Override
  public void loaded(@NonNull VastProperties vastProperties) {
    // A JSONException stops filling the data but is swallowed, so the event is still dispatched
    // with the fields written up to that point. skipOffset is included only when the VAST
    // properties carry one, and autoPlay is sent as 1 or 0.
    JSONObject data = new JSONObject();
    try {
      if (vastProperties.getSkipOffset() != null) {
        data.put("skipOffset", vastProperties.getSkipOffset().floatValue());
      }
      data.put("position", vastProperties.getPosition().toString());
      data.put("autoPlay", vastProperties.isAutoPlay() ? 1 : 0);
    } catch (JSONException ignored) {
    }
    dispatchEvent(VerboseOmEvent.OmEventType.AdEvent, TrackingEventType.loaded, data);
    adEvents.loaded(vastProperties);
  }

  @Override
  public void start(float duration, float volume) {
    JSONObject data = new JSONObject();
    try {
      // The mirrored start event carries duration and mediaPlayerVolume under those keys, with the
      // same values passed to OM.
      data.put("duration", duration);
      data.put("mediaPlayerVolume", volume);
    } catch (JSONException ignored) {
    }
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, TrackingEventType.start, data);
    mediaEvents.start(duration, volume);
  }

  @Override
  public void volumeChanged(boolean muted, float volume) {
    JSONObject data = new JSONObject();
    try {
      data.put("volumeChangeTo", volume);
    } catch (JSONException ignored) {
    }
    // The muted flag only chooses between mute and unmute; OM receives the volume alone. For
    // example, muted true with volume 0 produces a mute event with volumeChangeTo 0, then
    // volumeChange(0).
    dispatchEvent(VerboseOmEvent.OmEventType.MediaEvent, muted ? TrackingEventType.mute : TrackingEventType.unmute, data);
    mediaEvents.volumeChange(volume);
  }
}
