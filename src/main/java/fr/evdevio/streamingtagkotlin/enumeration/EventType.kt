/*
 * Two event kinds, polling and state, each with its string code.
 */
package fr.evdevio.streamingtagkotlin.enumeration

enum class EventType(val value: String) {
    POLLING("polling"),
    STATE(value = "state")
}
