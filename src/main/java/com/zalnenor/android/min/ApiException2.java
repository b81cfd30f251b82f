/*
 * Wraps a failed API call as an ad request error, passing the message, optional cause, ad unit id
 * and payload up with two nulls and a fixed final value.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class ApiException2 extends AdRequestException {

    public ApiException2(
            String message,
            @Nullable Throwable cause,
            @Nullable String adUnitId,
            String payload
    ) {
        super(
                message,
                cause,
                adUnitId,
                payload,
                null,
                null,
                900
        );
    }

    /**
     * Always reports error code 1, whatever the parent class would return.
     */
    @Override
    public int getErrorCode() {
        return 1;
    }
}
