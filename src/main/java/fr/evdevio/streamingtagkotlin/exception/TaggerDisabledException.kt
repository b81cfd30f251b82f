package fr.evdevio.streamingtagkotlin.exception

/**
 * fired when a tagger that has been disabled is reused
 */
class TaggerDisabledException(message: String = "This tagger has been disabled. You " +
        "cannot reuse it. Please build a new one.") :
    Exception(message)
