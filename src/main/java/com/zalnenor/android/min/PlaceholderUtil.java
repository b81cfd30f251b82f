/*
 * Fills literal placeholder tokens in strings, including a minutes-and-seconds template built from
 * a time in milliseconds.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlaceholderUtil {
    @NonNull
    public static String fillPlaceholders(@NonNull String url, @NonNull Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.replace is literal rather than regex and replaces every occurrence; keys are
            // applied in map iteration order.
            url = url.replace(entry.getKey(), entry.getValue());
        }

        return url;
    }

    @NonNull
    public static String fillTimeTemplate(@NonNull String template, long timeInMillis) {
        // Hours are dropped: 3725000 ms gives 3725 s, so [m] becomes 2 and [s] becomes 05.
        long seconds = timeInMillis / 1000;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        HashMap<String, String> params = new HashMap<>();
        params.put("[m]", String.format(Locale.getDefault(), "%d", minutes));
        params.put("[s]", String.format(Locale.getDefault(), "%02d", seconds));

        return fillPlaceholders(template, params);
    }
}
