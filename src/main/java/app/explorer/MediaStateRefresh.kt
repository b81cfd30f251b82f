/*
 * Pushes new media metadata to the presenter's view. It combines the metadata with the presenter's
 * current playback state for both the live and replay displays. If the previous media was a
 * replay, it first sends that media a freshly created playback state.
 */
package app.explorer

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.explorer.ExplorerPresenter
import com.jaltevo.app.player.goplayer.createPlaybackState
import com.jaltevo.app.player.goplayer.isReplay

internal class MediaStateRefresh(private val presenter: ExplorerPresenter, val mediaMetadata: MediaMetadataCompat?) {
    fun refresh() {
        presenter.run {
            // This step runs before the current state is pushed, so the old replay item gets its
            // own state update.
            if (previousMedia != null && previousMedia.isReplay()) {
                view?.updateReplayState(createPlaybackState(), previousMedia)
            }
            view?.updateLiveState(currentState, mediaMetadata)
            view?.updateReplayState(currentState, mediaMetadata)
        }
    }
}
