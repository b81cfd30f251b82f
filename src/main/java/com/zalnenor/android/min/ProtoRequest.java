/*
 * Extends the protobuf HTTP request so one call sends an optional message and decodes the response
 * body with the supplied decoder. It returns the decoded value together with the raw
 * TrackingPayload in an AsyncResult.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.protobuf.MessageLite;

import java.net.URI;

public class ProtoRequest<T> extends ProtobufHttpRequest {
    public final ThrowingFunction<byte[], T> decoder;

    public final static class AsyncResult<T> {

        @NonNull
        public final T value;

        @NonNull
        public final TrackingPayload response;

        public AsyncResult(@NonNull T value, @NonNull TrackingPayload response) {
            this.value = value;
            this.response = response;
        }
    }

    public ProtoRequest(@NonNull HttpMethod httpMethod, @NonNull URI uri, @NonNull ThrowingFunction<byte[], T> decoder) {
        super(httpMethod, uri);
        this.decoder = NullChecks.requireNonNull(decoder);
    }

    /**
     * Performs the request and decodes the response body.
     *
     * @param requestProto the request, may be null
     * @return the decoded value with the response
     * @throws ModelMappingException if decoding fails
     */
    @WorkerThread
    public AsyncResult<T> execute(@Nullable MessageLite requestProto) throws HttpStatusException, ModelMappingException {
        // A null message sends a null body instead of serialized bytes.
        final TrackingPayload response = execute(requestProto != null ? requestProto.toByteArray() : null);
        // HTTP failures from the send propagate unchanged because they are outside the try.
        // Anything the decoder throws, runtime errors included, becomes a ModelMappingException.
        try {
            return new AsyncResult<>(decoder.apply(response.body), response);
        } catch (Throwable e) {
            throw new ModelMappingException(e);
        }
    }
}
