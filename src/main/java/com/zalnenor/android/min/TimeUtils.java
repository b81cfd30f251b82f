/*
 * Converts VAST time offsets into milliseconds. It accepts clock times "hh:mm:ss", with optional
 * ".SSS", and percentages of a known duration. It also formats milliseconds back into clock form
 * and reads trimmed attribute values from XML nodes. parseTimeOrPercent tries the clock form first
 * and falls back to percentages only when parseTimeToMillis throws.
 */
package com.zalnenor.android.min;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TimeUtils {

    /**
     * a Pattern that matches a time code in the VAST format hh:mm:ss
     */
    public static final Pattern HH_MM_SS_PATTERN        = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])");
    /**
     * a Pattern that matches a time code in the VAST format {@code hh:mm:ss.SSS}
     */
    public static final Pattern HH_MM_SS_MILLIS_PATTERN = Pattern.compile("(\\d{2}):([0-5][0-9]):([0-5][0-9])\\.([0-9]{3})");
    /**
     * a Pattern that matches a percent value in the VAST format e.g. {@code 25%}
     */
    public static final Pattern PERCENT_PATTERN         = Pattern.compile("(\\d{1,3})%");

    /**
     * For example, "25%" with a duration of 60000 gives 0.25 × 60000 = 15000. A duration of zero
     * or less raises the duration message even when the text is not a percentage.
     */
    public static long parseTimeOrPercent(@NonNull String time, long duration) throws VastFormatException {
        try {
            return TimeUtils.parseTimeToMillis(time);
        } catch (VastFormatException e) {
            final Matcher percentMatcher = TimeUtils.PERCENT_PATTERN.matcher(time);

            if(percentMatcher.matches() && duration > 0) {
                // Float arithmetic, with the cast truncating toward zero, so "33%" of 1000 becomes
                // 330.
                return (long) ((Integer.parseInt(percentMatcher.group(1)) / 100f) * duration);
            }

            if(duration <= 0L) {
                throw new VastFormatException("trying to decode a percentage time on an invalid duration", null);
            }

            throw new VastFormatException("invalid time format: " + time, null);
        }
    }

    /**
     * For example, "01:02:03.450" gives 3600000 + 120000 + 3000 + 450 = 3723450. groupCount is a
     * property of the pattern, so milliseconds are added only after the second pattern matched. At
     * most 99 hours keeps the int sum in range.
     */
    public static long parseTimeToMillis(@NonNull String time) throws VastFormatException {
        Matcher timeMatcher = TimeUtils.HH_MM_SS_PATTERN.matcher(time);

        if(!timeMatcher.matches()) {
            // backup check
            timeMatcher = TimeUtils.HH_MM_SS_MILLIS_PATTERN.matcher(time);

            if(!timeMatcher.matches()) {
                throw new VastFormatException("invalid time format: " + time, null);
            }
        }

        return  Integer.parseInt(timeMatcher.group(1)) * 60 * 60 * 1000 +
                Integer.parseInt(timeMatcher.group(2)) * 60     * 1000 +
                Integer.parseInt(timeMatcher.group(3))          * 1000 +
                (timeMatcher.groupCount() == 4 ? Integer.parseInt(timeMatcher.group(4)) : 0);
    }

    /**
     * For example, 3723450 formats as "01:02:03.450". Hours do not wrap, so 100 hours prints three
     * digits, and the digits follow the device's default locale.
     */
    public static String formatMillis(long millis) {
        return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d.%03d",
                MILLISECONDS.toHours(millis),
                MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                MILLISECONDS.toMillis(millis) % TimeUtils.TO_SECOND
        );
    }

    /**
     * Returns null when the attribute is missing or has no value. Otherwise the value is returned
     * with surrounding whitespace trimmed.
     */
    @Nullable
    public static String getAttributeValue(@NonNull NamedNodeMap node, @NonNull String name) {
        Node namedNode = node.getNamedItem(name);
        if(namedNode == null) {
            return null;
        }

        String nodeValue = namedNode.getNodeValue();
        return nodeValue != null ? nodeValue.trim() : null;
    }

    public static boolean getBooleanAttribute(@NonNull NamedNodeMap node, @NonNull String name, boolean defaultValue) {
        String value = TimeUtils.getAttributeValue(node, name);
        // Boolean.parseBoolean is true only for "true" in any case, so a present value like "yes"
        // gives false. The default applies only when the attribute is absent.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    /**
     * One second in milliseconds, used by formatMillis to get the millisecond remainder.
     */
    private static final long TO_SECOND = TimeUnit.SECONDS.toMillis(1);
}
