/*
 * A lazily created shared instance holding a map from string keys to long timestamps.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TimestampCache {

    /**
     * A plain HashMap with no locking.
     */
    public final Map<String,Long> timestamps = new HashMap<>();
    public static TimestampCache instance;


    @NonNull
    public static TimestampCache getInstance() {
        if (instance == null) {
            instance = new TimestampCache();
        }
        return instance;
    }



}
