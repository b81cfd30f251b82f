/*
 * Tag event for a VAST tag request: the base AbstractTagEvent fills the common fields, and
 * populateEvent then adds the class name verbose_vast_tag_request, the tag URL, the requestId and
 * the params as HTTP headers. It reports no skip URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VerboseVastTagEvent extends AbstractTagEvent {
    @NonNull
    public final String tagUrl;
    @NonNull
    public final String requestId;
    @NonNull
    public final Map<String, String> params;

    public VerboseVastTagEvent(@NonNull String sessionToken, @NonNull String adUnitId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull String tagUrl, @NonNull String requestId, @NonNull Map<String, String> params) {
        super(sessionToken, adUnitId, tagResponse, null, 0, 0);

        this.tagUrl = tagUrl;
        this.requestId = requestId;
        this.params = params;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        super.populateEvent(eventBuilder);

        eventBuilder.setKlass2("verbose_vast_tag_request");
        eventBuilder.setUrl2(tagUrl);
        // requestId goes into the original-URL field of the event.
        eventBuilder.setOriginalUrl2(requestId);
        // params are converted by HttpHeaders2.toHeaderValues and added with putAllHttpHeaders
        // after the base populate has run.
        eventBuilder.putAllHttpHeaders(HttpHeaders2.toHeaderValues(params));
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
