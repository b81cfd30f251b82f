/*
 * Guard helpers that throw on failure. The first two throw IllegalArgumentException with the
 * caller's message for a null reference or a null or empty string. The other three throw
 * IllegalStateException based on the session's boolean queries.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

public class Preconditions3 {

    public static void checkNotNull(final Object ptr, String msg) {
        if (ptr == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void checkNotEmpty(final String ptr, String msg) {
        // TextUtils.isEmpty is true for null and for zero length, so a string of only spaces
        // passes.
        if (TextUtils.isEmpty(ptr)) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void checkSessionActive(com.iab.omid.library.feedad.adsession.a_2 session) {
        // Not-started is checked first, so a session that is neither started nor finished reports
        // "not started".
        if (!session.j()) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (session.g()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkSessionNotFinished(com.iab.omid.library.feedad.adsession.a_2 session) {
        if (session.g()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkImpressionExpected(com.iab.omid.library.feedad.adsession.a_2 session) {
        if (!session.h()) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

}
