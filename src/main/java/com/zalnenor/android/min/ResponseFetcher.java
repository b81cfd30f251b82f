/*
 * Single-method source of a response that may fail with HTTP or request errors.
 */
package com.zalnenor.android.min;

import java.io.UnsupportedEncodingException;

public interface ResponseFetcher<T> {
    T fetch() throws HttpStatusException, RequestFailedException, UnsupportedEncodingException;
}
