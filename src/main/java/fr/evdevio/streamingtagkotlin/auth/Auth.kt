/*
 * Asks for a session for a serial and delivers the resulting AuthResponse through a callback.
 */
package fr.evdevio.streamingtagkotlin.auth

import fr.evdevio.streamingtagkotlin.auth.response.AuthResponse

interface Auth {
    fun requestSession(serial: String , onComplete: (authResponse: AuthResponse) -> Unit)
}
