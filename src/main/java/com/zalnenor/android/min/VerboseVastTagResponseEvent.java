/*
 * Records the raw HTTP response of a VAST tag request, namely URI, status code, headers and body
 * bytes, as a verbose_vast_tag_response event with no ad info, zero retry counts and no skip URLs.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VerboseVastTagResponseEvent extends AbstractTagEvent {
    @NonNull
    public final URI uri;
    public final int statusCode;
    @NonNull
    public final byte[] payload;
    @NonNull
    public final HttpHeaders context;
    @NonNull
    public final String tagId;

    public VerboseVastTagResponseEvent(@NonNull String trackingId, @NonNull String placementId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull HttpHeaders context,
                                       @NonNull URI uri, @NonNull String tagId, int statusCode, @NonNull byte[] payload) {
        super(trackingId, placementId, tagResponse, null, 0, 0);
        this.context = context;
        this.uri = uri;
        this.tagId = tagId;
        this.statusCode = statusCode;
        // The byte array is stored as given and copied only when populateEvent wraps it with
        // ByteString.copyFrom, so changes to the array before that call show up in the event.
        this.payload = payload;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.populateEvent(builder);

        builder.setKlass2("verbose_vast_tag_response");
        builder.putAllHttpHeaders(HttpHeaders2.fromHeaders(context));
        builder.setUrl2(uri.toString());
        // The tag id, not a URL, fills the original URL field.
        builder.setOriginalUrl2(tagId);
        builder.setHttpStatusCode2(statusCode);
        builder.setPayloadBytes2(ByteString.copyFrom(payload));
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
