// Stand-in for the feed-ad SDK's protocol enum com.zalnenor.proto.VerificationService, which the tree lacks: the values
// its callers name, numbered in that order.
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum VerificationService implements Internal.EnumLite {
    VerificationServiceUnknown(0),
    VerificationServiceOpenMeasurement(1),
    UNRECOGNIZED(-1);

    private final int value;

    VerificationService(int value) {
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
    public static VerificationService forNumber(int value) {
        for (VerificationService entry : values()) {
            if (entry != UNRECOGNIZED && entry.value == value) return entry;
        }
        return null;
    }
}
