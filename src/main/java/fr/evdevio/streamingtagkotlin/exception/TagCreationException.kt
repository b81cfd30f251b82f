package fr.evdevio.streamingtagkotlin.exception

/**
 * fired when the streaming tag can't be created
 */
class TagCreationException(message: String, cause: Throwable?) :
    Exception("Streaming Tag creation failed : $message", cause) {

    /**
     * For failures without an underlying throwable; the message still gets the prefix.
     */
    constructor(message: String) : this(message, null)
}
