/*
 * Asks the item provider for tracks that follow a queue snapshot, then appends any it returns to
 * both the service queue and the current player.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.other.toExoMediaItem
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMoreItemsCoroutine(
    musicService: MusicService,
    initialList: List<MediaMetadataCompat>?
) {
    // A list passed in by the caller takes precedence, and null falls back to the service's own
    // queue.
    val queueSnapshot = initialList ?: musicService.queue

    val itemProvider = GoPlayer.get().itemProvider
    val queueToPlay: List<MediaMetadataCompat> =
        itemProvider.onPlaylistEndReached(queueSnapshot,)


    // An empty result leaves both the queue and the player untouched.
    if (queueToPlay.isNotEmpty()) {
        // 1. Update helper list
        musicService.queue.addAll(queueToPlay)

        // The player is changed only on the main dispatcher, after the service queue list has
        // already been extended in the calling context.
        withContext(Dispatchers.Main) {
            // Convert to MediaItems with their mime type
            val mediaItemsToAdd: List<MediaItem> = queueToPlay.map {
                it.toExoMediaItem(it.getString("com.jaltevo.goplayer.mediaItem.mime.type"))
            }

            // 2. Add to player
            val currentPlayer: ForwardingPlayer = musicService.currentPlayer

            currentPlayer.addMediaItems(mediaItemsToAdd)
        }
    }
}
