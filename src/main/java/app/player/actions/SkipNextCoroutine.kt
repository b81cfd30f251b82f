/*
 * Skips to the next item only when the currently playing song is non-null and is a replay.
 * Otherwise the request is ignored, and no analytics event is logged either way.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.isReplay

/**
 * Coroutine pour next
 *
 */
class SkipNextCoroutine (private val presenter: PlayerPresenter) {
    suspend fun run() {
        val curContent = presenter.musicServiceConnection.curPlayingSong.value
        if (curContent != null && curContent.isReplay())
            presenter.musicServiceConnection.transportControls.skipToNext()
    }
}
