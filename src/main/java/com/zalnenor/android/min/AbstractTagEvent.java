/*
 * Base for tracking events tied to one fetched native tag: the constructor captures the request
 * ids, settings from the tag response and the current time. It also pulls the creative id,
 * verification scripts and install info from the CoreRegistry entry for the placement id. The
 * NativeRequest getters return those stored values as they are, and populateEvent copies them onto
 * an event builder, so everything an event reports is fixed when it is built.
 */
package com.zalnenor.android.min;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public abstract class AbstractTagEvent implements NativeRequest {

    public final String trackingId;
    public final String placementId;
    public final String placementGroupId;
    public final Tags$GetNativeTagResponse tagResponse;

    public final com.zalnenor.android.PlacementContext placementContext;
    // metric fields
    public final int retryCount;
    public final int attemptCount;
    public final MacroMode unknownMacroMode;
    public final long createdAt;

    public final String creativeId;
    public final Collection<NameVersionKey> verificationScripts;
    public final Identifiable installInfo;
    public final AdInfo adInfo;

    @Nullable
    @Override
    public Identifiable getAdResponse() {
        return installInfo;
    }

    /**
     * Subclasses that override this must call super first, as VerificationNotExecutedEvent does,
     * so the shared tag fields are written before their own ones.
     */
    @CallSuper
    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        builder
                .setAdType2(tagResponse.getTag().getAdType())
                .setCreativeDuration2(attemptCount)
                .setPlacementId2(trackingId)
                .setPlacementGroupId2(placementGroupId)
                .setClientRequestCycleId2(placementId)
                .setTagId2(tagResponse.getTag().getId())
                .setTagRequestId2(tagResponse.getTagRequestId())
                .setReportingShouldSample2(tagResponse.getReportingShouldSample())
        ;

        // Media file type and the consent fields are written only when their source object exists;
        // otherwise the builder keeps whatever it already held.
        if (adInfo != null) {
            builder.setMediaFileType2(adInfo.getMediaFileType());
        }
        if (installInfo != null) {
            builder.setConsentIabtcf2(installInfo.getId());
            builder.setGdpr2(installInfo.isValid());
        }
    }

    public AbstractTagEvent(@NonNull String trackingId,
                            @NonNull String placementId,
                            @NonNull Tags$GetNativeTagResponse response,
                            @Nullable AdInfo adInfo,
                            int retryCount,
                            int attemptCount) {
        this.trackingId = trackingId;
        this.placementId = placementId;
        this.tagResponse = response;
        this.adInfo = adInfo;
        this.placementGroupId = response.getPlacementGroupId();
        this.retryCount = retryCount;
        this.attemptCount = attemptCount;
        // Computed once from the tag config's unknown-macro setting and later returned by
        // getAdFormat.
        this.unknownMacroMode = MacroMode.parseMacros(response.getTag().getConfig().getUnknownMacros());
        this.placementContext = response.getTrackingConfig().getPlacementContext();
        // Creation time in epoch milliseconds, reported by getTimestamp, so it marks when the
        // event object was built.
        this.createdAt = System.currentTimeMillis();

        // Registry lookup keyed by placementId. With no entry, or an entry without an ad response,
        // creativeId stays null and verificationScripts stays an empty list, so getTrackers does
        // not return null on those paths.
        NativeAdData value = CoreRegistry.getInstance().getEntry(placementId);
        String creativeId = null;
        Collection<NameVersionKey> verificationScripts = Collections.emptyList();
        Identifiable installInfo = null;
        if (value != null) {
            TagInfo adTracking = value.getAdResponse();
            creativeId = adTracking != null ? adTracking.getCreativeId() : null;
            verificationScripts = adTracking == null ? Collections.emptyList() : adTracking.getVerificationScripts();

            installInfo = value.getAdInfo();
        }
        this.creativeId = creativeId;
        this.verificationScripts = verificationScripts;
        this.installInfo = installInfo;
    }

    @NonNull
    @Override
    public Collection<NameVersionKey> getTrackers() {
        return verificationScripts;
    }

    @Nullable
    @Override
    public String getAdUnitId() {
        return creativeId;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return placementId;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return trackingId;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getTagResponse() {
        return tagResponse;
    }

    /**
     * Same fixed priority as InstallEvent.
     */
    @Override
    public int getPriority() {
        return 900;
    }

    @NonNull
    @Override
    public com.zalnenor.android.PlacementContext getPlacementContext() {
        return placementContext;
    }

    /**
     * Returns the map as the tag config gives it, without the HashMap copy that
     * HeaderOverridesTransformer makes.
     */
    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        return tagResponse.getTag().getConfig().getHeaderOverridesMap();
    }

    @Nullable
    @Override
    public TrackingEventType getEventType() {
        // not specified by default
        return null;
    }

    /**
     * Null whenever no AdInfo was passed to the constructor.
     */
    @Nullable
    @Override
    public URI getUri() {
        return adInfo == null ? null : adInfo.getUri();
    }

    @NonNull
    @Override
    public MacroMode getAdFormat() {
        return unknownMacroMode;
    }

    /**
     * Returns retryCount, while attemptCount is reported as the creative duration in
     * populateEvent.
     */
    @Override
    public int getOffset() {
        return retryCount;
    }

    @Override
    public long getTimestamp() {
        return createdAt;
    }
}
