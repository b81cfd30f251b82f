/*
 * Supplies a cache-busting macro value: a random integer from 0 to 99999999 as a decimal string,
 * with a fixed default.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

/**
 * generates cache buster macro values
 */
public class CacheBusterImpl implements ConsentData {
    @Override
    public String getValue() {
        return String.valueOf((int) (Math.random() * 100000000));
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "CACHEBUSTING";
    }
}
