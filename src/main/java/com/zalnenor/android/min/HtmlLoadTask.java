/*
 * Downloads an HTML document and loads it into an ad web view. doInBackground parses the first
 * parameter as a URI and runs a GET with the stored headers. A URI syntax or HTTP status failure
 * goes to the view's error callback and leaves the result null. onPostExecute ignores a null
 * result and reports codes of 400 and above as HttpStatusException. For any other code it derives
 * the mime type and charset from Content-Type, decodes the body, and loads it with the page's
 * scheme and host as the base URL.
 */
package com.zalnenor.android.min;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlLoadTask extends AsyncTask<String, Void, TrackingPayload> {
    public final HtmlAdView.AdWebView listener;
    public final Map headers;
    public final String url;
    public final String fallbackUrl;
    /**
     * Captures the text before the first semicolon, e.g. "text/html" from "text/html;
     * charset=utf-8"; a header with no semicolon does not match, and the mime type falls back to
     * text/html.
     */
    public final Pattern contentTypePattern = Pattern.compile("^(.+?);");
    /**
     * Captures everything after "charset=" up to the end of the header, e.g. "utf-8" from the
     * default header used below.
     */
    public final Pattern charsetPattern = Pattern.compile("charset=(.+?)$");

    @Override
    public TrackingPayload doInBackground(String... params) {
        TimestampCache.getInstance();
        TrackingPayload response = null;
        try {
            URI uri = new URI(params[0]);
            response = HttpClient.create(HttpMethod.GET, uri, headers).execute(null);
        } catch (URISyntaxException | HttpStatusException e) {
            listener.errorCallback.accept(e);
        }

        return response;
    }

    @Override
    public void onPostExecute(TrackingPayload response) {
        TimestampCache.getInstance();
        boolean skip = response == null;
        if (!skip) {
            if (response.code >= 400) {
                listener.errorCallback.accept(new HttpStatusException(response.code, "http error", new IOException("invalid response code")));
            } else {
                // The body is decoded with the charset the header names, once it is known.
                String html;
                String contentType = response.primaryOptions.getHeader("Content-Type");
                // A missing header is treated as HTML in UTF-8, so both patterns below find a
                // value.
                if (contentType == null) {
                    contentType = "text/html; charset=utf-8";
                }

                final Matcher contentTypeMatcher = contentTypePattern.matcher(contentType);
                String mimeType;
                if (contentTypeMatcher.find()) {
                    mimeType = contentTypeMatcher.group(1);
                } else {
                    mimeType = "text/html";
                }

                final Matcher charsetMatcher = charsetPattern.matcher(contentType);
                String charset;
                if (charsetMatcher.find()) {
                    charset = charsetMatcher.group(1);
                } else {
                    charset = "utf-8";
                }
                try {
                    html = new String(response.body, charset);
                } catch (UnsupportedEncodingException e) {
                    // If the JVM does not know the charset name, the body is decoded with the
                    // platform default charset.
                    html = new String(response.body);
                }

                Uri uri;
                try {
                    uri = Uri.parse(url);
                } catch (Exception e) {
                    // If the primary URL cannot be parsed, the fallback URL supplies the base.
                    uri = Uri.parse(fallbackUrl);
                }

                // The base URL keeps only the scheme and host and drops the path and query, so
                // relative links in the HTML resolve against the page's origin.
                listener.loadDataWithBaseURL(uri.getScheme() + "://" + uri.getHost(), html, mimeType, charset, null);
            }
        }
    }

    public HtmlLoadTask(HtmlAdView.AdWebView listener, Map headers, String url, String fallbackUrl) {
        this.listener = listener;
        this.headers = headers;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }
}
