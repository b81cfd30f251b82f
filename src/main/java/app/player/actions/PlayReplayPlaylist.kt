/*
 * Starts a prepared replay playlist through the presenter's transport controls, passing every
 * entry's bundle as the manual playlist extra.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import com.jaltevo.app.mobile.Replay
import com.jaltevo.app.player.APlayerPresenter

class PlayReplayPlaylist(
    private val metadataList: MutableList<MediaMetadataCompat>,
    private val presenter: APlayerPresenter,
    private val replay: Replay
) {
    suspend fun run() {

        // Start from the selected replay, or from the first entry when it has no uri
        val uri = metadataList.find { it.description.mediaId == this@PlayReplayPlaylist.replay.id }?.description?.mediaUri ?: metadataList.first().description.mediaUri
        uri?.let {
            presenter.transportControls?.playFromUri(it, bundleOf("com.jaltevo.goplayer.custom.manual.playlist.key" to metadataList.map { it.bundle }))
        }
    }
}
