/*
 * Identity-based helpers for comparing enum constants.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class EnumUtils {

    public static boolean equalEnums(Enum a, Enum b) {
        return a == b;
    }

    /**
     * True when any of the varargs is the very same constant as a, compared with ==.
     */
    @SafeVarargs
    public static <T extends Enum> boolean anyEquals(@NonNull T a, @NonNull T... b) {
        return ListQuery.of(Arrays.asList(b))
                .anyMatch((current) -> current == a);
    }
}
