/*
 * Pushes a playback state into the presenter's view, skipping null states and a missing view.
 */
package app.player.actions

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.player.PlayerPresenter
import kotlinx.coroutines.CoroutineScope

internal class PlaybackStateLambda(private val state: PlaybackStateCompat?, private val presenter: PlayerPresenter) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A null state is dropped, so the view keeps showing its last state.
        if (state != null) {
            presenter.view?.setState(state)
        }
    }
}
