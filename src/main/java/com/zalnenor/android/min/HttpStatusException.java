/*
 * Checked exception that carries an HTTP status code, along with a message and the underlying
 * IOException.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.util.Locale;

public class HttpStatusException extends Exception {
   public int statusCode;

    public HttpStatusException(int code, String message, IOException cause) {
        // Uses the default locale, so code 404 with message "Not Found" gives "HttpException: 404;
        // Not Found".
        super(String.format(Locale.getDefault(), "HttpException: %d; %s", code, message), cause);
        this.statusCode = code;
    }
}
