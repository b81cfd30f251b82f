/*
 * Reacts to a change of playing media: it binds the player view with a live flag, refreshes the
 * cover when one is set, and reloads the player list for web-radio or replay media only when the
 * replay check is asked for.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.isReplay
import com.jaltevo.app.player.goplayer.isWebRadio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Binds the newly playing media to the player view and refreshes cover and play list. */
class CurrentPlayingChangedCoroutine(
    val presenter: PlayerPresenter,
    val metadata: MediaMetadataCompat,
    val isReplayCheck: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The check starts first so it runs on the IO dispatcher; its result is awaited only as a
        // bindPlayer argument, which is skipped when the view is null.
        val live = scope.async(Dispatchers.IO) {
            LiveCheckCoroutine(metadata)()
        }
        presenter.view
            ?.bindPlayer(
                presenter.musicServiceConnection,
                metadata,
                live.await()
            )
        presenter.currentCoverMedia?.let {
            presenter.view?.onUpdateCover(it)
        }
        if (isReplayCheck && (metadata.isWebRadio() || metadata.isReplay())) {
            presenter.handlePlayerList(metadata)
        }
    }
}
