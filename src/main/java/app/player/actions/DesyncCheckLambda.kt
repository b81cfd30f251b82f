/*
 * Tells the player view about a desync state, but only when the current song is live and carries a
 * duration.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.isLive
import kotlinx.coroutines.CoroutineScope

internal class DesyncCheckLambda(private val presenter: PlayerPresenter, private val desync: Boolean) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val currentSong = presenter.musicServiceConnection.curPlayingSong.value
        // The duration read is named id here; -1 stands for "no song playing".
        val id: Long = currentSong?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: -1L
        // A live song whose stored duration is -1 is skipped as well as a missing song.
        if (currentSong != null && currentSong.isLive() && id != -1L) {
            presenter.view?.onDesync(desync)
        }
    }
}
