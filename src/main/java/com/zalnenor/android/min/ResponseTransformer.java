package com.zalnenor.android.min;

import java.io.IOException;

/**
 * An interface for a mapper to perform mapping operations on tag- and media-responses.
 */
public interface ResponseTransformer {
    MediaAsset transform(MediaAsset mediaResponse)
            throws EncryptionException;

    /**
     * Only the tracking payload variant may also throw IOException.
     */
    TrackingPayload transform(TrackingPayload input)
            throws EncryptionException, IOException;
}
