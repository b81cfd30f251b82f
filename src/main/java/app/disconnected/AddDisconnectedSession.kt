/*
 * Adds a session manager to the handler's shared list while holding its sessions mutex, then
 * triggers the handler's conditional send of disconnected hits.
 */
package app.disconnected

import fr.evdevio.streamingtagkotlin.session.SessionManager
import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler
import kotlinx.coroutines.sync.withLock

suspend fun AddDisconnectedSession(manager: SessionManager) {
    DisconnectedModeHandler.sessionsMutex.withLock {
        DisconnectedModeHandler.sessionManagers.add(manager)
    }
    DisconnectedModeHandler.sendDisconnectedHitsIfPossible()
}
