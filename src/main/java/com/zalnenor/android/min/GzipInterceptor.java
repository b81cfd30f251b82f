/*
 * Adds a gzip Accept-Encoding header to outgoing media asset requests. It also inflates
 * gzip-encoded tracking payload bodies into a new payload that keeps the same code, URLs and
 * header maps.
 */
package com.zalnenor.android.min;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipInterceptor implements ResponseTransformer {
    @Override
    public MediaAsset addAcceptEncoding(MediaAsset mediaAsset) {
        // When the asset already has headers, that object is modified in place and shared with the
        // returned asset; otherwise a new header set is created.
        HttpHeaders headers = mediaAsset.meta;
        if (headers == null) headers = new HttpHeaders();
        headers.put("Accept-Encoding", "gzip");
        return new MediaAsset(mediaAsset.source, mediaAsset.uri, mediaAsset.data, headers);
    }

    @Override
    public TrackingPayload decompress(TrackingPayload payload) throws IOException {
        // check for gzip
        String encoding = Preconditions.mapOrDefault(payload.primaryOptions.get("Content-Encoding"), values -> values.get(0), "");
        // Decompression runs only when the first Content-Encoding value is exactly the lowercase
        // string gzip; any other value returns the same payload object.
        if (!"gzip".equals(encoding)) return payload;

        // and extract data
        int compressedLength = payload.body.length;
        ByteArrayInputStream compressedInputStream = new ByteArrayInputStream(payload.body);
        GZIPInputStream gzipInputStream = new GZIPInputStream(compressedInputStream);
        ByteArrayOutputStream decompressedOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        // Copies the inflated data in 1024-byte chunks until read returns -1 at the end of the
        // stream.
        while ((len = gzipInputStream.read(buf)) > 0) {
            decompressedOutputStream.write(buf, 0, len);
        }

        gzipInputStream.close();
        decompressedOutputStream.close();

        return new TrackingPayload(
                payload.code,
                decompressedOutputStream.toByteArray(),
                payload.url,
                payload.fallbackUrl,
                payload.primaryOptions,
                payload.fallbackOptions
        );
    }
}
