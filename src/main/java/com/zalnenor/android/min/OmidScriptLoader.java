/*
 * Downloads the OMID JavaScript from a URI in a background loader and wraps it, together with the
 * given Partner, into an OmidPartner2. loadScript starts a fetch whose completion reaches
 * handleResult through the static dispatchResult. handleResult stores the outcome in result and
 * passes it to the caller's consumer.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.feedad.adsession.Partner;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Collections;

public class OmidScriptLoader {

    /**
     * Last outcome, success or error; null until the first load completes.
     */
    @Nullable
    public AsyncResult<OmidPartner2> result;

    /**
     * Hash of the URI whose load last succeeded; errors leave it unchanged, and it stays 0 until
     * then.
     */
    public int uriHash;

    public static class OmidScriptFetcher extends AsyncLoader {
        @NonNull
        public final URI uri;

        @Override
        public Object load() throws UnsupportedEncodingException, HttpStatusException {
            HttpClient httpClient = new HttpClient(HttpMethod.GET, this.uri, Collections.singletonList(new GzipInterceptor()));
            TrackingPayload result = httpClient.execute(null);

            // Any status other than 200, such as 204 or 404, becomes an IllegalStateException
            // rather than a script.
            if (result.code != 200) {
                throw new IllegalStateException("OMID JS response code " + result.code);
            }

            // The response body is decoded as UTF-8.
            return new String(result.body, "utf-8");
        }

        public OmidScriptFetcher(@NonNull URI uri) {
            this.uri = uri;
        }
    }

    public OmidScriptLoader() {
        result = null;
        uriHash = 0;
    }

    public static void dispatchResult(OmidScriptLoader loader, URI uri, Partner partner, ValueConsumer callback2, AsyncResult result2) {
        loader.handleResult(uri, partner, callback2, result2);
    }

    private void handleResult(URI uri, Partner partner, ValueConsumer<AsyncResult<OmidPartner2>> callback2, AsyncResult<String> result2) {
        // Three cases: a value gives a partner, an error is kept as is, and a result with neither
        // becomes an IllegalStateException.
        if (result2.value != null) {
            this.result = new AsyncResult<>(new OmidPartner2(result2.value, partner));
            this.uriHash = uri.hashCode();
        } else if (result2.error != null) {
            this.result = new AsyncResult(result2.error);
        } else {
            this.result = new AsyncResult(new IllegalStateException("OMID SDK AsyncResult content is null"));
        }
        callback2.accept(this.result);
    }

    /**
     * Each call starts a new fetch; an earlier stored result is not reused here.
     */
    public final void loadScript(@NonNull Partner partner, @NonNull URI uri, @NonNull ValueConsumer<AsyncResult<OmidPartner2>> onCompleted) {
        AsyncLoader loader = new OmidScriptFetcher(uri);
        ValueConsumer[] callbacks = {new Handlers.CallbackDispatcher(this, uri, partner, onCompleted, 1)};
        loader.task.execute(callbacks);
    }
}
