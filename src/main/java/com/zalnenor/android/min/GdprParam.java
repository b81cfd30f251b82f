/*
 * A named value holding the GDPR flag as "1" when true and "0" when false.
 */
package com.zalnenor.android.min;

public class GdprParam extends NamedValue {
    public GdprParam(boolean gdprFlag) {
        super("GDPR", gdprFlag ? "1" : "0");
    }
}
