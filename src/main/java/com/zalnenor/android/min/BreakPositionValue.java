/*
 * Turns a PlacementContext2 into a break-position string by enum ordinal and reports
 * "BREAKPOSITION" as its default value.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.PlacementContext2;

public class BreakPositionValue implements ConsentData {

    public final @Nullable String breakPosition;

    public BreakPositionValue(@Nullable PlacementContext2 pc) {
        String breakPosition = "0";
        if (pc != null) {
            // Matches on ordinals, not constant names, so reordering the enum changes the output.
            // For example, ordinal 1 gives "4" and ordinal 2 gives "1".
            switch (pc.ordinal()) {
                case 1:
                    breakPosition = "4";
                    break;
                case 2:
                    breakPosition = "1";
                    break;
                case 3:
                    breakPosition = "2";
                    break;
                case 4:
                    breakPosition = "3";
                    break;
            }
        }
        // Never null: a null context, ordinal 0 or any ordinal above 4 leaves "0".
        this.breakPosition = breakPosition;
    }

    @Override
    public @Nullable String getValue() {
        return breakPosition;
    }

    @Override
    public @NonNull String getDefaultValue() {
        return "BREAKPOSITION";
    }
}
