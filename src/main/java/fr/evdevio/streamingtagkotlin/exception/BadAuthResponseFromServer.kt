/*
 * Exception subclass whose message and cause are both optional, each defaulting to null.
 */
package fr.evdevio.streamingtagkotlin.exception

class BadAuthResponseFromServer(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
