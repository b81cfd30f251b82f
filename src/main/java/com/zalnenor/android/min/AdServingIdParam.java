/*
 * Wraps a nullable ad serving id as a NamedValue under the key ADSERVINGID.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class AdServingIdParam extends NamedValue {
    public AdServingIdParam(@Nullable String adServingId) {
        super("ADSERVINGID", adServingId);
    }
}
