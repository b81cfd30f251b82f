// Stand-in for the feed-ad SDK's protocol enum com.zalnenor.proto.CustomUserGender, which the tree lacks: the values
// its callers name, numbered in that order.
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum CustomUserGender implements Internal.EnumLite {
    UserGenderUnknown(0),
    UserGenderMale(1),
    UserGenderFemale(2),
    UNRECOGNIZED(-1);

    private final int value;

    CustomUserGender(int value) {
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
    public static CustomUserGender forNumber(int value) {
        for (CustomUserGender entry : values()) {
            if (entry != UNRECOGNIZED && entry.value == value) return entry;
        }
        return null;
    }
}
