/*
 * Opens the kebab dialog that fits the kind of the given media metadata. It first resolves the
 * radio, calling getRadio with true for replays. Live and replay media get the live/replay dialog,
 * with revoId and mediaId added for replays. Web radio gets the search dialog instead.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.getContentAndPeople
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import com.jaltevo.app.player.goplayer.mediaId
import com.jaltevo.app.player.goplayer.revoId

class ShowKebabDialog(private val presenter: PlayerPresenter, private val metadata: MediaMetadataCompat) {
    suspend fun run() {
        val contentAndPeople = metadata.getContentAndPeople()
        val content = contentAndPeople.first

        val radio = when {
            metadata.isLive() || metadata.isWebRadio() -> metadata.getRadio()
            metadata.isReplay() -> metadata.getRadio(true)
            else -> null
        }

        when {
            metadata.isLive() -> {
                presenter.view?.showKebabPlayerLiveReplayDialog(content, radio)
            }
            metadata.isReplay() -> {
                presenter.view?.showKebabPlayerLiveReplayDialog(content, radio, metadata.revoId(), metadata.mediaId())
            }
            metadata.isWebRadio() -> {
                // Web radio with no resolved radio shows nothing, and metadata of none of these
                // kinds shows no dialog.
                radio?.let {
                    presenter.view?.showKebabSearchDialog(it)
                }
            }
        }
    }
}
