/*
 * Lets a coroutine send a streaming event through the session.
 */
package sessionevents

import fr.evdevio.streamingtagkotlin.hit.StreamingEvent
import fr.evdevio.streamingtagkotlin.session.Session

internal suspend fun Session.SendEventCoroutine(event: StreamingEvent) {
    send(event)
}
