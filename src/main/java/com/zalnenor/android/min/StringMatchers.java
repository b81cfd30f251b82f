/*
 * Substring tests of a name against optional pattern lists, where a null or empty list always
 * passes.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

public class StringMatchers {
    /**
     * True when any pattern occurs inside name; for example, name "video_mp4" matches ["mp4"] but
     * not ["webm"].
     */
    public static boolean matchesAnyOrEmpty(@NonNull final String name, @Nullable final Collection<String> patterns) {
        if (patterns == null || patterns.isEmpty()) {
            return true;
        } else {
            for (String pattern : patterns) {
                if (name.contains(pattern)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True when no pattern occurs inside name; the first hit returns false without checking the
     * remaining patterns.
     */
    public static boolean matchesNoneOrEmpty(@NonNull final String name, @Nullable final Collection<String> patterns) {
        if (patterns == null || patterns.isEmpty()) {
            return true;
        } else {
            for (String pattern : patterns) {
                if (name.contains(pattern)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static <T> boolean isNotNull(@Nullable final T value) {
        return value != null;
    }
}
