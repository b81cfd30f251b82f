/*
 * Bundles what an ad measurement session works with: the OMID ad session, the tag result being
 * measured, a source of the current volume, a mapper that derives VastProperties from a TagResult,
 * and the tracker that receives events. The constructor sets every field once, and none can be
 * reassigned.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

public class AdSessionContext2 {

    @NonNull public final AdSession adSession;
    @NonNull public final TagResult adContext;
    @NonNull public final ValueSource<Float> volumeProvider;
    @NonNull public final OmidTracker eventSink;
    @NonNull public final Mapper<TagResult, VastProperties>
            vastPropertiesProvider;

    public AdSessionContext2(
            @NonNull AdSession adSession,
            @NonNull TagResult adContext,
            @NonNull ValueSource<Float> volumeProvider,
            @NonNull Mapper<TagResult, VastProperties> vastPropertiesProvider,
            @NonNull OmidTracker eventSink) {

        this.adSession = adSession;
        this.adContext = adContext;
        this.volumeProvider = volumeProvider;
        this.vastPropertiesProvider = vastPropertiesProvider;
        this.eventSink = eventSink;
    }
}
