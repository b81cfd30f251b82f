/*
 * Adapts a FeedAdRequestException to the public FeedAdError interface by copying its message and
 * error code into final fields at construction.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAdError;

/**
 * Implementation of FeedAdError built from a FeedAdRequestException.
 */
public class FeedAdErrorImpl implements FeedAdError {

    public final int errorCode;
    public final String errorMessage;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // For example, code 3 with message "timeout" gives "FeedAdError (3): timeout".
        return "FeedAdError (" + errorCode + "): " + errorMessage;
    }

    public FeedAdErrorImpl(FeedAdRequestException e) {
        errorMessage = e.getMessage();
        errorCode = e.getErrorCode();
    }
}
