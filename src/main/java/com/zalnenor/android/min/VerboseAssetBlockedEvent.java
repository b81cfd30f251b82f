/*
 * Reports a blocked VAST media asset as a native event whose class is
 * "verbose_vast_asset_blocked". The block reason is carried in the original URL field.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

/**
 * A verbose event reporting that a VAST media asset has been blocked.
 */
public class VerboseAssetBlockedEvent extends AbstractTagEvent {
    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder nativeEventBuilder) {
        // The base class fills its fields first, so the two setters below win if it also sets
        // them.
        super.populateEvent(nativeEventBuilder);
        nativeEventBuilder.setKlass2("verbose_vast_asset_blocked");
        nativeEventBuilder.setOriginalUrl2(this.blockReason);
    }

    @NonNull
    public final String blockReason;

    public VerboseAssetBlockedEvent(@NonNull String eventId, @NonNull String pgId, @NonNull Tags$GetNativeTagResponse response,
                             @NonNull String blockReason) {
        // The null and the two zeros are passed to the base constructor with the tag response.
        super(eventId, pgId, response, null, 0, 0);
        this.blockReason = blockReason;
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // This event never reports skip URLs.
        return Collections.emptyList();
    }
}
