/*
 * Singleton CharMatcher that accepts exactly the characters Character.isLetter accepts and prints
 * as CharMatcher.javaLetter().
 */
package app.guava.base;

import com.google.common.base.CharMatcher;

public final class JavaLetterMatcher extends CharMatcher {
    public static final JavaLetterMatcher INSTANCE = new JavaLetterMatcher();

    public final boolean matches(char c) {
        return Character.isLetter(c);
    }

    public final String toString() {
        return "CharMatcher.javaLetter()";
    }
}
