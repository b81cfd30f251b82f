// Stand-in for the feed-ad SDK's protocol enum com.zalnenor.proto.DevicePlatform, which the tree lacks: the values
// its callers name, numbered in that order.
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum DevicePlatform implements Internal.EnumLite {
    DevicePlatformUnknown(0),
    DevicePlatformAndroid(1),
    UNRECOGNIZED(-1);

    private final int value;

    DevicePlatform(int value) {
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
    public static DevicePlatform forNumber(int value) {
        for (DevicePlatform entry : values()) {
            if (entry != UNRECOGNIZED && entry.value == value) return entry;
        }
        return null;
    }
}
