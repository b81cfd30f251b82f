/*
 * Top-level wrapper that forwards straight to the handler's conditional send of disconnected hits.
 */
package app.disconnected

import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler

suspend fun SendDisconnectedHitsIfPossible() {
    DisconnectedModeHandler.sendDisconnectedHitsIfPossible()
}
