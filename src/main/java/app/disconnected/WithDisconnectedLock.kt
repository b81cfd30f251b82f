package app.disconnected

import fr.evdevio.streamingtagkotlin.session.disconnected.DisconnectedModeHandler

// Runs the block, then always releases the launch mutex.
suspend fun WithDisconnectedLock(block: suspend () -> Unit) {
    try {
        block()
    } finally {
        // The caller must already hold launchMutex; unlocking an unlocked kotlinx Mutex throws
        // IllegalStateException.
        DisconnectedModeHandler.launchMutex.unlock()
    }
}
