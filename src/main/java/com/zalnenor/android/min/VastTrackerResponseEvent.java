/*
 * Records the response to a VAST tracker request as a native event. After the parent fills the
 * common fields, it adds its own class name, the event session id, the URI, the request id, the
 * response headers, the HTTP status code and the response body bytes.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

public class VastTrackerResponseEvent extends AbstractTagEvent {

    @NonNull
    public final HttpHeaders body;
    @NonNull
    public final URI uri;
    @NonNull
    public final String requestId;
    /**
     * Holds eventSessionId, not the constructor's sessionId argument, which goes only to the
     * parent.
     */
    @NonNull
    public final String sessionId;
    @NonNull
    public final byte[] responseBody;
    public final int statusCode;

    public VastTrackerResponseEvent(@NonNull String uuid, @NonNull String sessionId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull HttpHeaders body, @NonNull URI uri, @NonNull String requestId, @NonNull String eventSessionId, @NonNull byte[] responseBody, int statusCode) {
        super(uuid, sessionId, tagResponse, null, 0, 0);
        this.body = body;
        this.uri = uri;
        this.requestId = requestId;
        this.sessionId = eventSessionId;
        this.responseBody = responseBody;
        this.statusCode = statusCode;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder event) {
        super.populateEvent(event);
        event.setKlass2("verbose_vast_tracker_response");
        event.setTrackerKlass2(sessionId);
        event.setUrl2(uri.toString());
        event.setOriginalUrl2(requestId);
        event.putAllHttpHeaders(HttpHeaders2.toHeaderValues(body));
        event.setHttpStatusCode2(statusCode);
        // ByteString.copyFrom copies the array, so later changes to responseBody do not alter the
        // built event.
        event.setPayloadBytes2(ByteString.copyFrom(responseBody));
    }

    @Override
    public @NonNull
    Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
