/*
 * Holds regular expression and replacement pairs that percent-encode characters left unescaped in
 * URLs.
 */
package com.zalnenor.android.min;

/**
 * A bunch of regex replacements for URL encoding.
 */
public final class UrlEncodings {
    /**
     * Brackets, pipe, caret and backslash are escaped because the first entry of each row is a
     * regex. The last row encodes a percent sign not followed by two hex digits: "%4G" becomes
     * "%254G" and "%zz" becomes "%25zz", while "%41" stays.
     */
    public static final String[][] replacements;

    static {
        replacements = new String[][] {
                {"ä", "%C3%A4"},
                {"ö", "%C3%B6"},
                {"ü", "%C3%BC"},
                {"ß", "%C3%9F"},
                {"\\{", "%7B"},
                {"\\}", "%7D"},
                {"\\[", "%5B"},
                {"\\]", "%5D"},
                {"%$", "%25"},
                {" ", "%20"},
                {"\\|", "%7C"},
                {"`", "%60"},
                {"\\^", "%5E"},
                {"\\\\", "%5C"},
                {"%((?:[0-9a-fA-F][^0-9a-fA-F])|(?:[^0-9a-fA-F].?))", "%25$1"}
        };
    }
}
