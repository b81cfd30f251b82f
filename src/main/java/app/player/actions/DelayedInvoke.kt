/*
 * Suspends for delayMillis milliseconds, then runs the block once on resume.
 */
package app.player.actions

import kotlinx.coroutines.delay

class DelayedInvoke(val delayMillis : Long, val block: () -> Unit) : suspend () -> Unit {

    override suspend fun invoke() {
        delay(delayMillis)
        block()
    }

}
