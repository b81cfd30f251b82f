/*
 * Event recording that a VAST tag URL was blocked. It passes null and zeros for the base class's
 * extra values, tags the event with a fixed class name and the blocked URI as its original URL,
 * and reports no skip URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VastTagBlockedEvent extends AbstractTagEvent {

    @NonNull
    public final URI vastUri;

    public VastTagBlockedEvent(@NonNull String databaseId, @NonNull String placementId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull URI vastUri) {
        super(databaseId, placementId, tagResponse, null, 0, 0);
        this.vastUri = vastUri;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        // The base fields are filled first, so the class name and URL set below are applied after
        // them.
        super.populateEvent(builder);

        builder.setKlass2("verbose_vast_tag_blocked");
        builder.setOriginalUrl2(this.vastUri.toString());
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
