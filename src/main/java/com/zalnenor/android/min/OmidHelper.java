/*
 * Turns ad-response data into Open Measurement SDK objects. It builds a media position from a
 * placement context and VAST properties for skippable or non-skippable media. It also builds
 * verification script resources from an event batch, with createVerificationScripts calling
 * createVerificationScript once per parameter and keeping only the scripts that could be built.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.PlacementContext2;
import com.iab.omid.library.feedad.adsession.VerificationScriptResource;
import com.iab.omid.library.feedad.adsession.media.Position;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class OmidHelper {

    @NonNull
    public static Position toOmidPosition(@Nullable PlacementContext2 placementContext) {
        Position position = Position.STANDALONE;
        if (placementContext != null) {
            // The mapping goes by enum ordinal, so reordering the PlacementContext2 constants
            // changes the result. Ordinals 2, 3 and 4 give preroll, midroll and postroll, and any
            // other ordinal or a null context falls back to STANDALONE.
            switch (placementContext.ordinal()) {
                case 2:
                    position = Position.PREROLL;
                    break;
                case 3:
                    position = Position.MIDROLL;
                    break;
                case 4:
                    position = Position.POSTROLL;
                    break;
            }
        }
        return position;
    }

    @NonNull
    public static VastProperties createVastProperties(@NonNull final TagResult tagResult) {
        // Interstitial or standalone results get skippable properties, using the skip offset from
        // the VAST result; all other results are non-skippable. Both branches take autoplay and
        // position from the same tracking config.
        return AdTypeChecker.isInterstitialOrStandalone(tagResult)
                ? VastProperties.createVastPropertiesForSkippableMedia(tagResult.vastResult.getSkipOffset(),
                                                        tagResult.getTagResponse().getTrackingConfig().getAutoplay(),
                                                        toOmidPosition(tagResult.getTagResponse().getTrackingConfig().getPlacementContext()))
                : VastProperties.createVastPropertiesForNonSkippableMedia(tagResult.getTagResponse().getTrackingConfig().getAutoplay(),
                                                           toOmidPosition(tagResult.getTagResponse().getTrackingConfig().getPlacementContext()));
    }

    public static VerificationScriptResource createVerificationScript(final EventBatch eventBatch,
                                                                      final ThrowingFunction<String, URI> scriptUriGenerator,
                                                                      final EventBatch.EventParam eventParam) {
        // The batch label serves as the verification parameters for every script built from this
        // batch.
        final String verificationParameters = eventBatch.label;
        final URL omidScriptUrl;
        try {
            // Any failure in the URI generator or in converting the URI to a URL makes this
            // parameter return null instead of throwing.
            omidScriptUrl = scriptUriGenerator.apply(eventParam.name).toURL();
        } catch (Throwable e) {
            return null;
        }
        return verificationParameters == null
                ? VerificationScriptResource.createVerificationScriptResourceWithoutParameters(omidScriptUrl)
                : VerificationScriptResource.createVerificationScriptResourceWithParameters(eventBatch.name, omidScriptUrl, verificationParameters);
    }

    @NonNull
    public static List<VerificationScriptResource> createVerificationScripts(@NonNull final EventBatch eventBatch,
                                                                             @NonNull final ThrowingFunction<String, URI> scriptUriGenerator) {
        // Null results from failed parameters are filtered out, so the list may be shorter than
        // paramsList or even empty.
        return ListStream.of(eventBatch.paramsList)
                .map(eventParam -> createVerificationScript(eventBatch, scriptUriGenerator, eventParam))
                .filter(Objects::nonNull)
                .list;
    }
}
