/*
 * Error event for a VAST asset that failed, labelled with the class "verbose_vast_asset_failed".
 * One constructor describes a failing media file, and the other describes an ad with its own error
 * and reason. populateEvent adds both stored strings to the outgoing event after the base fields.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Models;
import com.zalnenor.proto.Tags;

import java.util.Collection;
import java.util.Collections;

public class VerboseVastAssetError extends AbstractErrorEvent {

    @NonNull
    public final String adId;
    @NonNull
    public final String errorDetails;

    /**
     * Both stored strings hold the media file URL. The origin URL travels only as the message of
     * the wrapped exception.
     */
    public VerboseVastAssetError(@NonNull String sessionId, @NonNull String offset, @NonNull final Tags.GetNativeTagResponse tagResponse, @NonNull VastMediaFile mediaFile2, @NonNull String originUrl) {
        super(sessionId, offset, tagResponse, null, 0, 0, new Exception(originUrl), ErrorReason.ErrorReasonAndroidSpecific);
        adId = mediaFile2.getUrl();
        errorDetails = mediaFile2.getUrl();
    }

    /**
     * The ad's id and the string form of its details are stored here.
     */
    public VerboseVastAssetError(@NonNull String sessionId, @NonNull String offset, @NonNull final Tags.GetNativeTagResponse tagResponse, @NonNull AdInfo ad, @NonNull Throwable error, @NonNull ErrorReason errorReason) {
        super(sessionId, offset, tagResponse, ad, 0, 0, error, errorReason);
        adId = ad.getAdId();
        errorDetails = ad.getDetails().toString();
    }

    @Override
    public void populateEvent(Models.NativeEvent.NativeEventBuilder kind) {
        // The base class fills the common fields first, and then these overwrite or add the fields
        // specific to this event.
        super.populateEvent(kind);

        kind.setKlass2("verbose_vast_asset_failed");
        kind.setOriginalUrl2(adId);
        kind.setUrl2(errorDetails);
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // This event defines no skip URLs.
        return Collections.emptyList();
    }
}
