/*
 * Records an outgoing VAST tracker request as a native event. After the parent fills the common
 * fields, it adds its own class name, the event session id, the target URI, the request id and the
 * request headers to the builder.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VastTrackerRequestEvent extends AbstractTagEvent {

    @NonNull
    public final Map<String, String> headers;
    @NonNull
    public final URI uri;
    @NonNull
    public final String requestId;
    /**
     * Holds eventSessionId, not the constructor's sessionId argument; that one goes only to the
     * parent.
     */
    @NonNull
    public final String sessionId;

    public VastTrackerRequestEvent(@NonNull String uuid, @NonNull String sessionId, @NonNull Tags$GetNativeTagResponse tagResponse, @NonNull Map<String, String> headers, @NonNull URI uri, @NonNull String requestId, @NonNull String eventSessionId) {
        super(uuid, sessionId, tagResponse, null, 0, 0);
        this.headers = headers;
        this.uri = uri;
        this.requestId = requestId;
        this.sessionId = eventSessionId;
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder event) {
        super.populateEvent(event);
        event.setKlass2("verbose_vast_tracker_request");
        event.setTrackerKlass2(sessionId);
        event.setUrl2(uri.toString());
        event.setOriginalUrl2(requestId);
        event.putAllHttpHeaders(HttpHeaders2.toHeaderValues(headers));
    }

    @Override
    public @NonNull
    Collection<String> getSkipUrls() {
        return Collections.emptyList();
    }
}
