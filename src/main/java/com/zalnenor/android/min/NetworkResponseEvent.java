/*
 * Tag event that labels its native event as network_response and has no skip URLs to fetch.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

public class NetworkResponseEvent extends AbstractTagEvent {
    public NetworkResponseEvent(@NonNull String requestId, @NonNull String sessionId, @NonNull Tags$GetNativeTagResponse tagResponse) {
        super(requestId, sessionId, tagResponse, null, 0, 0);
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.populateEvent(builder);
        // Set after the base class fills the builder, so this class name replaces any set there.
        builder.setKlass2("network_response");
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // Empty, so NativeEventTask.dispatchEvents fetches no URLs for this event.
        return Collections.emptyList();
    }
}
