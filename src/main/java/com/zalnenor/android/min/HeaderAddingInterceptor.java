package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A response transformer that returns tracking payloads unchanged and adds a fixed set of headers
 * to each media asset.
 */
public class HeaderAddingInterceptor implements com.zalnenor.android.min.ResponseTransformer {

  public final Map<String, String> headers;

  public HeaderAddingInterceptor(@NonNull Map<String, String> headers) {
    this.headers = headers;
  }

  @Override public TrackingPayload transformResponse(TrackingPayload response) {
    return response;
  }

  @Override public MediaAsset applyHeaders(MediaAsset asset) {
    // When the asset already has headers, they are added to that same object, so the passed-in
    // asset's meta also gains them.
    HttpHeaders meta = asset.meta != null ? asset.meta : new HttpHeaders();
    for (Map.Entry<String, String> header : headers.entrySet()) {
      meta.add(header.getKey(), header.getValue());
    }
    // The new asset shares the source, uri and data of the old one.
    return new MediaAsset(asset.source, asset.uri, asset.data, meta);

  }
}
