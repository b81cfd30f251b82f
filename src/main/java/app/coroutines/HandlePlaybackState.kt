/*
 * Forwards new media metadata, with the presenter's current state, to the presenter's
 * playback-change handler.
 */
package app.coroutines

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.main.MainPresenter

suspend fun handlePlaybackState(
    presenter: MainPresenter,
    metadata: MediaMetadataCompat
) {
    presenter.apply {
        handlePlaybackChange(currentState, metadata)
    }
}
