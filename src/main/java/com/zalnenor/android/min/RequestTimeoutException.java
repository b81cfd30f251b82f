/*
 * A VAST exception for request timeouts; getErrorCode always reports 900, whatever the cause.
 */
package com.zalnenor.android.min;

public class RequestTimeoutException extends VastException {

    public RequestTimeoutException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    @Override
    public int getErrorCode() {
        return 900;
    }
}
