/*
 * Forwards ad lifecycle and video playback events to an IAB Open Measurement session: ad-level
 * calls go to AdEvents and playback calls to MediaEvents. Each method is a one-line pass-through,
 * so the order of calls and any state checks are left to the wrapped objects.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

public class OmidTracker {

    @NonNull
    public final AdEvents adEvents;

    @NonNull
    public final MediaEvents mediaEvents;

    public OmidTracker(@NonNull AdEvents adEvents, @NonNull MediaEvents mediaEvents) {
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;
    }

    public void loaded(@NonNull VastProperties vastProperties) {
        adEvents.loaded(vastProperties);
    }

    /**
     * The muted flag is not passed on; only the volume reaches MediaEvents.
     */
    public void volumeChanged(boolean muted, float currentVolume) {
        mediaEvents.volumeChange(currentVolume);
    }

    /**
     * Duration and volume pass through unchanged to the media start event.
     */
    public void start(float duration, float volume) {
        mediaEvents.start(duration, volume);
    }

    public void impressionOccurred() {
        adEvents.impressionOccurred();
    }

    public void firstQuartile() {
        mediaEvents.firstQuartile();
    }

    public void midpoint() {
        mediaEvents.midpoint();
    }

    public void thirdQuartile() {
        mediaEvents.thirdQuartile();
    }

    public void complete() {
        mediaEvents.complete();
    }

    public void pause() {
        mediaEvents.pause();
    }

    public void resume() {
        mediaEvents.resume();
    }

    public void skipped() {
        mediaEvents.skipped();
    }

    public void onUserInteraction(InteractionType interactionType) {
        mediaEvents.adUserInteraction(interactionType);
    }
}
