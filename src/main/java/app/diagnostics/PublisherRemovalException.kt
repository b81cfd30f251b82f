/*
 * Wraps a publisher-removal failure, adding the cause's class and message and up to five of its
 * stack frames.
 */
package app.diagnostics

import kotlin.math.min

class PublisherRemovalException(cause: Throwable) : RuntimeException(
    "Exception occurred while removing publisher code. " +
            cause.javaClass.simpleName + ": " + cause.message
) {
    init {
        stackTrace = cause.stackTrace.copyOf(min(cause.stackTrace.size, 5))
    }
}
