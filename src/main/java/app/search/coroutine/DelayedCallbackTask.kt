/*
 * Suspends for 330 ms, then runs the callback in the resumed coroutine.
 */
package app.search.coroutine

import kotlinx.coroutines.delay

suspend fun runDelayedCallback(callback: () -> Unit) {
    delay(330)
    callback()
}
