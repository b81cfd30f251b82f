/*
 * A named value for the consent string; a null consent becomes an empty string.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class GdprConsentParam extends NamedValue {
    public GdprConsentParam(@Nullable String consent) {
        super("GDPRCONSENT", consent == null ? "" : consent);
    }
}
