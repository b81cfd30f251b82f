package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * Provides a URL key/value pair for the advertising identifier.
 */
public class AdvertisingIdParam extends KeyedValueProvider {

    /**
     * Exposes the supplied advertising id under the ADVERTISING_ID key.
     */
    public AdvertisingIdParam(@NonNull ValueSource<String> advertisingInfoProvider) {
        super("ADVERTISING_ID", advertisingInfoProvider);
    }
}
