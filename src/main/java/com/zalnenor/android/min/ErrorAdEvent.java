/*
 * Captures one error tracking event as a snapshot taken at construction. The constructor stores
 * the failure details and looks the clickUrl value up in CoreRegistry; from the matching entry it
 * copies the creative id, the verification scripts and the consent state, or it uses null and an
 * empty list when there is no entry. The NativeRequest getters return these values. When a tag
 * response is present they also derive the placement context, header overrides and macro mode from
 * it. populateEvent writes the same data into a NativeEvent builder and skips each group whose
 * source is null.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.PlacementContext;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ErrorAdEvent implements NativeRequest {
    public final ErrorReason errorCode;
    public final Throwable error;
    public final String message;
    public final String clickUrl;
    public final Tags$GetNativeTagResponse fullResponse;
    public final Collection<String> skipUrls;
    public final int category;
    public final AdInfo mediaFile;
    public final int errorOffset;
    public final Collection<NameVersionKey> resources;
    /**
     * Unlike the other fields this one is not final; the constructor sets it from the registry
     * entry or to null.
     */
    public ConsentState sessionData;
    public final String adSlot;
    public final long timestamp;

    public ErrorAdEvent(@NonNull ErrorReason errorCode, @NonNull Throwable error, @Nullable String message,
                        @Nullable String clickUrl, @Nullable Tags$GetNativeTagResponse response, @Nullable Collection<String> skipUrls,
                        int category, @Nullable AdInfo mediaFile, int errorOffset) {
        this.errorCode = errorCode;
        this.error = error;
        this.message = message;
        this.clickUrl = clickUrl;
        this.fullResponse = response;
        this.skipUrls = skipUrls;
        this.category = category;
        this.mediaFile = mediaFile;
        this.errorOffset = errorOffset;
        // The same clickUrl value is also returned by getSessionId and written as the client
        // request cycle id, so it ties this event to the registered ad.
        NativeAdData data = CoreRegistry.getInstance().getEntry(clickUrl);
        if (data != null) {
            TagInfo vastResult = data.getAdResponse();
            // An entry without a TagInfo gives the same result as a missing entry: a null creative
            // id and an empty tracker list.
            this.adSlot = vastResult != null ? vastResult.getCreativeId() : null;
            this.resources = vastResult == null ? Collections.emptyList() : vastResult.getVerificationScripts();
            this.sessionData = data.getAdInfo();
        } else {
            this.adSlot = null;
            this.resources = Collections.emptyList();
            this.sessionData = null;
        }

        // Construction time in epoch milliseconds; getTimestamp returns it unchanged.
        timestamp = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public Collection<NameVersionKey> getTrackers() {
        return resources;
    }

    @Nullable
    @Override
    public ConsentState getAdResponse() {
        return sessionData;
    }

    @Nullable
    @Override
    public String getAdUnitId() {
        return adSlot;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return clickUrl;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return message;
    }

    @Nullable
    @Override
    public Tags$GetNativeTagResponse getTagResponse() {
        return fullResponse;
    }

    @Override
    public int getPriority() {
        return category;
    }

    @NonNull
    @Override
    public PlacementContext getPlacementContext() {
        Tags$GetNativeTagResponse response = this.fullResponse;
        // Without a tag response the context is PlacementContextUnknown; otherwise it comes from
        // the response's tracking config.
        return response == null ? PlacementContext.PlacementContextUnknown : response.getTrackingConfig().getPlacementContext();
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        // Returns null, not an empty map, when no tag response is stored.
        return fullResponse == null ? null : fullResponse.getTag().getConfig().getHeaderOverridesMap();
    }

    @Nullable
    @Override
    public TrackingEventType getEventType() {
        return TrackingEventType.error;
    }

    @Nullable
    @Override
    public URI getUri() {
        return mediaFile == null ? null : mediaFile.getUri();
    }

    @NonNull
    @Override
    public MacroMode getAdFormat() {
        // Defaults to ENCODE when there is no tag response; otherwise the tag config's
        // unknown-macros value is mapped through MacroMode.fromValue.
        return fullResponse == null ? MacroMode.ENCODE : MacroMode.fromValue(fullResponse.getTag().getConfig().getUnknownMacros());
    }

    @Override
    public int getOffset() {
        return errorOffset;
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // A null skip collection passed to the constructor is reported as an empty one, so callers
        // can iterate without a check.
        return skipUrls == null ? Collections.emptyList() : skipUrls;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // The event name comes from the error event type, and reportError then adds the throwable
        // and the reason code.
        builder.setKlass2(ErrorUtils2.toVastEventName(TrackingEventType.error));
        ErrorUtils2.reportError(builder, error, errorCode);
        if (message != null) builder.setPlacementId2(message);
        // The tag id, tag request id, placement group, ad type and sampling flag all come from the
        // response, so none of them is set when it is absent.
        if (fullResponse != null) {
            builder.setTagId2(fullResponse.getTag().getId());
            builder.setTagRequestId2(fullResponse.getTagRequestId());
            builder.setPlacementGroupId2(fullResponse.getPlacementGroupId());
            builder.setAdType2(fullResponse.getTag().getAdType());
            builder.setReportingShouldSample2(fullResponse.getReportingShouldSample());
        }

        if (mediaFile != null) builder.setMediaFileType2(mediaFile.getMediaFileType());
        if (clickUrl != null) {
            builder.setClientRequestCycleId2(clickUrl);
        }

        // Consent fields come from the registry entry's ConsentState: its id and its validity
        // flag.
        if(sessionData != null) {
            builder.setConsentIabtcf2(sessionData.getId());
            builder.setGdpr2(sessionData.isValid());
        }
    }

    @Override
    public String toString() {
        return "b1 " + errorCode + ": " + message;
    }
}
