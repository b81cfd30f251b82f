/*
 * After a 500 ms delay, waits for the music service connection to be ready, then runs the label-0
 * PlayerReadyLambda.
 */
package app.coroutines

import com.jaltevo.app.main.MainPresenter
import kotlinx.coroutines.delay

class DelayedAutoPlayCoroutine(
    private val presenter: MainPresenter,
    private val allowAutomaticLive: Boolean
) {
    suspend fun run() {
        delay(500L)
        presenter.musicServiceConnection.whenReady { PlayerReadyLambda(allowAutomaticLive, 0, presenter)(this) }
    }
}
