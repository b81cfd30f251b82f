/*
 * Resolves the radio for the current metadata, then refreshes the sticky player inside
 * withContextMain.
 */
package app.coroutines

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.app.extension.withContextMain
import com.jaltevo.app.main.MainPresenter
import com.jaltevo.app.player.goplayer.getRadio
import com.jaltevo.app.player.goplayer.isReplay

suspend fun updatePlaybackMetadata(
    presenter: MainPresenter,
    playbackState: PlaybackStateCompat,
    metadata: MediaMetadataCompat?
) {
    // Null metadata gives a null radio, but the sticky player is still updated with it.
    val radio = metadata?.let {
        val isReplay = it.isReplay()
        it.getRadio(isReplay)
    }
    withContextMain {
        updateStickyPlayer(presenter, metadata, playbackState, radio)
    }
}
