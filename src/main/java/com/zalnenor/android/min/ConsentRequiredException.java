/*
 * Signals an ad request that was refused because the user gave no consent; only the ad unit id
 * varies, and the error code is always 9.
 */
package com.zalnenor.android.min;

public class ConsentRequiredException extends AdRequestException {

    public ConsentRequiredException(String adUnitId) {
        super(
                "the user has not given consent to use Samplevendor",
                null,
                adUnitId,
                null,
                null,
                null,
                900
        );
    }

    @Override
    public int getErrorCode() {
        return 9;
    }
}
