/*
 * Performs the native-session creation call. fetch builds a POST protobuf request to a fixed
 * endpoint, takes its body from the request source, and sends it. The class also acts as its own
 * response parser: ProtoRequest gets this object as the function that turns the response stream
 * into a CreateNativeSessionResponse.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.zalnenor.proto.Sessions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public class CreateSessionCall implements ResponseFetcher<Sessions.CreateNativeSessionResponse>, ThrowingFunction<InputStream, Sessions.CreateNativeSessionResponse> {

    /**
     * Resolved once for each instance through ApiUrlBuilder, so the host is always the fixed API
     * host.
     */
    public final URI endpoint = ApiUrlBuilder.apiUrl("/1/native/sessions");

    public ValueSource<Sessions.CreateNativeSessionRequest> requestSource;

    @Override
    @WorkerThread
    public Sessions.CreateNativeSessionResponse fetch() throws HttpStatusException, ModelMappingException {
        final ProtoRequest<Sessions.CreateNativeSessionResponse> request = new ProtoRequest<>(HttpMethod.POST, endpoint, this);
        // The request source is read again on every fetch, so each call sends the source's current
        // value.
        return request.execute(requestSource.fetch()).value;
    }

    @Override
    public Sessions.CreateNativeSessionResponse apply(InputStream is) throws ModelMappingException {
        try {
            return Sessions.CreateNativeSessionResponse.parseFrom(is);
        } catch (IOException e) {
            // Any stream or protobuf parse failure is reported as a ModelMappingException.
            throw new ModelMappingException(e);
        }
    }

    public CreateSessionCall(@NonNull ValueSource<Sessions.CreateNativeSessionRequest> requestSource) {
        this.requestSource = NullChecks.requireNonNull(requestSource);
    }
}
