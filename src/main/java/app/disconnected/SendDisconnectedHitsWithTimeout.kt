/*
 * Runs the unconditional send for at most 60 seconds; a timeout cancels it and is ignored.
 */
package app.disconnected

import kotlinx.coroutines.withTimeoutOrNull

suspend fun SendDisconnectedHitsWithTimeout() {
    withTimeoutOrNull(60000L) {
        SendDisconnectedHits()
    }
}
