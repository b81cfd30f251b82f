/*
 * Performs one blocking HTTP request and wraps the result in a TrackingPayload. execute passes a
 * request object through each middleware in list order, opens an HttpURLConnection from the
 * transformed method, URI and headers, writes any body, reads the whole response, then passes the
 * payload through the same middlewares in reverse order. Failures leave as an HttpStatusException
 * carrying the server status and message when the connection can still report them, else -1, and
 * an opened connection is disconnected on every path.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpClient {

    @NonNull
    public final HttpMethod method;

    @NonNull
    public final URI uri;

    /**
     * Applied in list order to requests and in reverse order to responses, so the first entry sees
     * the request first and the response last.
     */
    @NonNull
    public final List<ResponseTransformer> middlewares;

    /**
     * Without headers the chain is gzip alone; with headers, header adding runs before gzip on the
     * request and after it on the response.
     */
    public static HttpClient create(@NonNull HttpMethod method, @NonNull URI uri, @Nullable Map<String, String> headers) {
        if (headers == null) {
            return new HttpClient(
                    method,
                    uri,
                    Collections.singletonList(new GzipInterceptor())
            );
        }

        return new HttpClient(
                method,
                uri,
                Arrays.asList(
                        new HeaderAddingInterceptor(headers),
                        new GzipInterceptor()
                )
        );
    }

    public HttpClient(
            @NonNull HttpMethod method,
            @NonNull URI uri,
            @NonNull List<ResponseTransformer> middlewares
    ) {
        this.method = NullChecks.requireNonNull(method);
        this.uri = NullChecks.requireNonNull(uri);
        this.middlewares = NullChecks.requireNonNull(middlewares);
    }

    /**
     * Blocks on network I/O, as the annotation marks; null or empty data means no request body is
     * sent.
     */
    @WorkerThread
    public TrackingPayload execute(@Nullable byte[] data) throws HttpStatusException {
        HttpURLConnection connection = null;

        try {
            MediaAsset media = new MediaAsset(method, uri, data, null);

            for (ResponseTransformer middleware : middlewares) {
                try {
                    media = middleware.transformRequest(media);
                } catch (Exception ex) {
                    throw new HttpStatusException(
                            -1,
                            "error in request middleware: " + middleware.getClass().getSimpleName(),
                            new IOException(ex)
                    );
                }
            }

            String.format(Locale.ENGLISH, "[%s] %s", media.source.name(), media.uri.toString());

            // Output is enabled only when there are bytes to write, since a null or zero-length
            // array counts as no body.
            boolean hasBody = media.data != null && media.data.length > 0;

            connection = (HttpURLConnection) media.uri.toURL().openConnection();

            connection.setRequestMethod(media.source.name());
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setDoOutput(hasBody);

            // attach custom headers
            if (media.meta != null) {
                // setRequestProperty replaces any earlier value for the same key, so for a header
                // with several values only the last one is set.
                for (Map.Entry<String, List<String>> entry : media.meta.values.entrySet()) {
                    for (String objectString : entry.getValue()) {
                        connection.setRequestProperty(entry.getKey(), objectString);
                    }
                }
            }

            // Request headers are captured before connect, because HttpURLConnection refuses to
            // return them once connected.
            HttpHeaders requestHeaders = new HttpHeaders(connection.getRequestProperties());

            connection.connect();

            if (hasBody) {
                OutputStream output = connection.getOutputStream();
                output.write(media.data);
            }

            // For error statuses such as 404 this throws an IOException, which the handler below
            // turns into a status exception carrying that code.
            InputStream stream = connection.getInputStream();

            int nRead;
            // Reads in 512 KiB chunks (0x80000 bytes) into an in-memory buffer, so the whole body
            // is held in memory at once.
            byte[] data2 = new byte[0x80000];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            while ((nRead = stream.read(data2, 0, data2.length)) != -1) {
                buffer.write(data2, 0, nRead);
            }

            buffer.flush();

            stream.close();

            // The final URL after redirects and the requested URI are both kept; they differ when
            // a redirect was followed.
            TrackingPayload payload = new TrackingPayload(
                    connection.getResponseCode(),
                    buffer.toByteArray(),
                    connection.getURL().toURI(),
                    media.uri,
                    new HttpHeaders(connection.getHeaderFields()),
                    requestHeaders
            );

            // Walks backwards so response handling mirrors request handling: with [headers, gzip],
            // gzip sees the response first.
            for (int i = middlewares.size() - 1; i >= 0; i--) {
                ResponseTransformer middleware = middlewares.get(i);

                try {
                    payload = middleware.transformResponse(payload);
                } catch (Exception exx) {
                    throw new HttpStatusException(
                            -1,
                            "error in response middleware: " + middleware.getClass().getSimpleName(),
                            new IOException(exx)
                    );
                }
            }

            return payload;
        } catch (IOException ex) {
            // Asks the connection for its status after the failure; if that also fails, -1 and an
            // empty message remain.
            int c2 = -1;
            String s2 = "";
            try {
                if (connection != null) {
                    int responseCode = connection.getResponseCode();
                    s2 = connection.getResponseMessage();
                    c2 = responseCode;
                }
            } catch (IOException _ix) {
            }
            throw new HttpStatusException(c2, s2, ex);
        } catch (URISyntaxException ex) {
            int c2 = -1;
            String s2 = "";
            try {
                if (connection != null) {
                    int responseCode = connection.getResponseCode();
                    s2 = connection.getResponseMessage();
                    c2 = responseCode;
                }
            } catch (IOException _ix) {
            }
            // A final URL that cannot become a URI is reported with a MalformedURLException as the
            // cause.
            throw new HttpStatusException(c2, s2, new MalformedURLException(ex.getMessage()));
        } finally {
            // Runs on success and on every exception path, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
