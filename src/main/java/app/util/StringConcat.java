package app.util;

/** The string building that the generated value classes' toString ends with. */
public final class StringConcat {
    private StringConcat() {
    }

    /** Appends the last value and the closing text, and returns the whole string. */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
