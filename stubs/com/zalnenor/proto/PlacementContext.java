// Stand-in for the feed-ad SDK's protocol enum com.zalnenor.proto.PlacementContext, which the tree lacks: the values
// its callers name, numbered in that order.
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum PlacementContext implements Internal.EnumLite {
    PlacementContextUnknown(0),
    PlacementContextStandalone(1),
    PlacementContextPreRoll(2),
    PlacementContextMidRoll(3),
    PlacementContextPostRoll(4),
    UNRECOGNIZED(-1);

    private final int value;

    PlacementContext(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /** The value of a wire number; null for a number this version does not know. */
    public static PlacementContext forNumber(int value) {
        for (PlacementContext entry : values()) {
            if (entry != UNRECOGNIZED && entry.value == value) return entry;
        }
        return null;
    }
}
