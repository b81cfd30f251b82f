package fr.evdevio.streamingtagkotlin.auth

/**
 * Access the auth server grants to a serial, parsed from the "access=" field; only FULL lets a
 * session send hits.
 */
enum class AuthAccessType {
    FULL,
    NONE
}
