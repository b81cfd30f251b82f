/*
 * Lets a coroutine flush the session by calling its flush with true.
 */
package sessionevents

import fr.evdevio.streamingtagkotlin.session.Session

internal suspend fun Session.FlushCoroutine() {
    flush(true)
}
