package fr.evdevio.streamingtagkotlin.auth.response

/**
 * Whether an AuthResponse came from the auth server (PROVIDED) or was made locally (GENERATED).
 */
enum class AuthResponseType {
    PROVIDED,
    GENERATED
}
