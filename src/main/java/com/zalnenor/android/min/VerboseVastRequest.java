/*
 * A reporting event for a VAST asset request. At construction it captures the asset's URI, its
 * original URL and the request headers. populateEvent writes them, under the class name
 * verbose_vast_asset_request, on top of the fields the base tag event fills in.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class VerboseVastRequest extends AbstractTagEvent {
    @NonNull
    public final URI requestUri;

    @NonNull
    public final String adContext;

    @NonNull
    public final Map<String, String> headers;


    public VerboseVastRequest(
            @NonNull String sessionId,
            @NonNull String adUnitId,
            @NonNull Tags$GetNativeTagResponse tag,
            @NonNull Map<String, String> headers,
            @NonNull AdInfo asset) {
        super(sessionId, adUnitId, tag, asset, 0, 0);
        this.headers = headers;
        // adContext holds asset.getOriginalUrl() and requestUri holds asset.getUri();
        // populateEvent writes them as the original URL and the URL, respectively.
        this.adContext = asset.getOriginalUrl();
        this.requestUri = asset.getUri();
    }

    @Override
    public void populateEvent(Models$NativeEvent.NativeEventBuilder event) {
        super.populateEvent(event);
        event.setKlass2("verbose_vast_asset_request");
        event.setOriginalUrl2(this.adContext);
        event.setUrl2(requestUri.toString());
        event.putAllHttpHeaders(HttpHeaders2.toHeaderValues(this.headers));
    }

    @NonNull
    @Override
    public Collection<String> getSkipUrls() {
        // This event contributes no skip URLs.
        return Collections.emptyList();
    }
}
