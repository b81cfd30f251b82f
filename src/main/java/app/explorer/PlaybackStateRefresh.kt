/*
 * Pushes a new playback state to the presenter's view for both the live and replay displays. Both
 * updates pair it with the presenter's current media.
 */
package app.explorer

import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.explorer.ExplorerPresenter

internal class PlaybackStateRefresh(private val presenter: ExplorerPresenter, val playbackState: PlaybackStateCompat?) {
    fun refresh() {
        presenter.view?.updateLiveState(playbackState, presenter.currentMedia)
        presenter.view?.updateReplayState(playbackState, presenter.currentMedia)
    }
}
