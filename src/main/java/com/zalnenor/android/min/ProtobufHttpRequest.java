/*
 * An HttpClient preset for protobuf bodies: requests pass through header adding, gzip, then
 * encryption, and responses pass through the same chain in reverse.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.android.core.SdkCore;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ProtobufHttpRequest extends HttpClient {

    /**
     * One shared static map, so every instance sends this Content-Type.
     */
    public static final Map<String, String> headers = new HashMap<>();

    static {
        headers.put("Content-Type", "application/x-protobuf");
    }

    public ProtobufHttpRequest(@NonNull HttpMethod method, @NonNull URI uri) {
        // The SDK configuration is read each time a request is constructed.
        super(method, uri, Arrays.asList(
                new HeaderAddingInterceptor(headers),
                new GzipInterceptor(),
                new EncryptionInterceptor(
                        SdkCore.getInstance().getConfig()
                )
        ));
    }

}
