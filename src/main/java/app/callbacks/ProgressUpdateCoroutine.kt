/*
 * Converts a raw playback position into a display value and passes both to the view.
 */
package app.callbacks

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.account.favoriteSongs.FavoriteSongsPresenter
import com.jaltevo.app.extension.toDisplayProgress

fun FavoriteSongsPresenter.updateProgress(progress: Long) {
    // When there is no current song, the duration falls back to 1, so the conversion always gets a
    // value.
    val duration = currentPlayingSong?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 1L
    val displayProgress = progress.toDisplayProgress(duration).first.toInt()
    view?.updateQectProgress(displayProgress, progress, currentPlayingSong)
}
