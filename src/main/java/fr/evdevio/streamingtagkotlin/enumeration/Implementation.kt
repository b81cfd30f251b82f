package fr.evdevio.streamingtagkotlin.enumeration

/**
 * MANUAL taggers are told each player event by the app; AUTOMATIC (probe) taggers ask the player.
 */
enum class Implementation {
    MANUAL,
    AUTOMATIC
}
