package com.zalnenor.android.min;

/**
 * Exception that indicates a network error.
 */
public class NetworkException extends VastException {

    public NetworkException(Throwable cause) {
        super("network error", cause);
    }

    /**
     * Every network failure reports 301, whatever the cause.
     */
    @Override
    public int getErrorCode() {
        return 301;
    }
}
