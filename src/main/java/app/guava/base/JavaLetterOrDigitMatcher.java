/*
 * Singleton CharMatcher that accepts exactly the characters Character.isLetterOrDigit accepts and
 * prints as CharMatcher.javaLetterOrDigit().
 */
package app.guava.base;

import com.google.common.base.CharMatcher;

public final class JavaLetterOrDigitMatcher extends CharMatcher {
    public static final JavaLetterOrDigitMatcher INSTANCE = new JavaLetterOrDigitMatcher();

    public final boolean matches(char c) {
        return Character.isLetterOrDigit(c);
    }

    public final String toString() {
        return "CharMatcher.javaLetterOrDigit()";
    }
}
