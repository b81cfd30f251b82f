/*
 * Attaches the optional message and class name as Crashlytics custom keys, only when they are
 * non-null, then records the throwable as a non-fatal report.
 */
package com.jaltevo.app.extension

import com.google.firebase.crashlytics.FirebaseCrashlytics

inline fun FirebaseCrashlytics.sendNonFatal(throwable: Throwable,
                                            message: String? = null,
                                            className: String? = null) {
    message?.let { setCustomKey("message", it) }
    className?.let { setCustomKey("className", it) }
    recordException(throwable)
}
