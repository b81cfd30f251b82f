/*
 * Holds a media asset's HttpMethod, URI, optional byte data and optional HttpHeaders in final
 * fields; the array reference is stored as given, so later changes to that array show through.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

public class MediaAsset {
    @NonNull
    public final HttpMethod source;
    @NonNull
    public final URI uri;
    @Nullable
    public final byte[] data;
    @Nullable
    public final HttpHeaders meta;

    public MediaAsset(
            @NonNull final HttpMethod source,
            @NonNull final URI uri,
            @Nullable final byte[] data,
            @Nullable final HttpHeaders meta) {
        this.source = source;
        this.uri = uri;
        this.data = data;
        this.meta = meta;
    }
}
