// Stand-in for the feed-ad SDK's failed-request error (com.zalnenor.android.min.RequestFailedException), which the tree lacks.
package com.zalnenor.android.min;

/** A request that could not be made or answered. */
public class RequestFailedException extends Exception {

    public RequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
