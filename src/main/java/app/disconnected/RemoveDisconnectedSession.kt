/*
 * Removes a session manager from the handler's shared list under the same sessions mutex, then
 * triggers the handler's conditional send of disconnected hits.
 */
package app.disconnected

import fr.evdevio.streamingtagkotlin.session.SessionManager
import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler
import kotlinx.coroutines.sync.withLock

suspend fun RemoveDisconnectedSession(manager: SessionManager) {
    DisconnectedModeHandler.sessionsMutex.withLock {
        DisconnectedModeHandler.sessionManagers.remove(manager)
    }
    DisconnectedModeHandler.sendDisconnectedHitsIfPossible()
}
