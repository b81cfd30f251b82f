// Stand-in for the feed-ad SDK's protocol enum com.zalnenor.proto.DeviceOrientation, which the tree lacks: the values
// its callers name, numbered in that order.
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum DeviceOrientation implements Internal.EnumLite {
    DeviceOrientationUnknown(0),
    DeviceOrientationPortrait(1),
    DeviceOrientationLandscape(2),
    UNRECOGNIZED(-1);

    private final int value;

    DeviceOrientation(int value) {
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
    public static DeviceOrientation forNumber(int value) {
        for (DeviceOrientation entry : values()) {
            if (entry != UNRECOGNIZED && entry.value == value) return entry;
        }
        return null;
    }
}
