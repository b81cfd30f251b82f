/*
 * Sends a playback speed to the view unless it is below one half.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class SpeedUpdateLambda(private val speed: Float, private val presenter: PlayerPresenter) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // For example, 0.25 is dropped while 0.5 passes; NaN fails the comparison and is dropped
        // too.
        if (speed >= 0.5F) {
            presenter.view?.setSpeed(speed)
        }
    }
}
