/*
 * Stores new metadata as the service's current item, puts it in place of the queue entry with the
 * same media id, then has the connector republish it.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService

suspend fun updateCurrentMetadata(service: MusicService, metadata: MediaMetadataCompat) {
    service.currentPlaying = metadata
    val currentIndex = service.queue.indexOfFirst { it.description.mediaId == service.currentPlaying?.description?.mediaId }
    // If no entry matches, the queue is left as it is.
    if (currentIndex != -1) service.queue[currentIndex] = metadata
    service.mediaSessionConnector.invalidateMediaSessionMetadata()
}
