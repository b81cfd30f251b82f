package fr.evdevio.streamingtagkotlin.enumeration

/**
 * State of the player that a STATE or POLLING hit reports; value is the form sent in the hit.
 */
enum class EventState(val value: String) {
    PLAY(value = "play"),
    PAUSE(value = "pause"),
    STOP(value = "stop")
}
