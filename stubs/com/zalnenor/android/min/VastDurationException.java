// Stand-in for the feed-ad SDK's VAST duration error (com.zalnenor.android.min.VastDurationException), which the tree lacks.
package com.zalnenor.android.min;

/** A linear creative whose Duration is missing or unreadable, with its VAST error code. */
public class VastDurationException extends VastException {

    private final int errorCode;

    public VastDurationException(String message, Throwable t, int errorCode) {
        super(message, t);
        this.errorCode = errorCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
