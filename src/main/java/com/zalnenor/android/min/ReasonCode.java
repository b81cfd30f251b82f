/*
 * Builds the REASON macro. Only the codes 1, 2 and 3 give a value, for example 2 gives "2". Any
 * other number or null gives null, so the macro is left unfilled.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public class ReasonCode extends NamedValue {

    public ReasonCode(@Nullable Integer reason) {
        super("REASON", toReasonString(reason));
    }

    public static String toReasonString(@Nullable Integer reason) {
        if (reason == null || reason != 2 && reason != 1 && reason != 3) {
            return null;
        }
        return reason + "";
    }
}
