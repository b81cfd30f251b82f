/*
 * Has the service's source prepare a track, then starts preroll on the main thread. Preroll uses
 * the updated metadata when both an id and a bundle come back and the update yields metadata;
 * otherwise it uses the original.
 */
package com.jaltevo.goplayer.exoplayer

import android.support.v4.media.MediaMetadataCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun prepareMedia(
    musicService: MusicService,
    metadata: MediaMetadataCompat,
    mediaItemTransitionHandler: MusicService.MediaItemTransitionHandler
) {
    // This call runs on the caller's dispatcher; only the update and the preroll switch to Main.
    val prepareMediaResult = musicService.goMusicSource.prepareMedia(metadata)

    val mediaId = prepareMediaResult?.description?.mediaId
    val mediaBundle = prepareMediaResult?.bundle

    withContext(Dispatchers.Main) {
        if (mediaId != null && mediaBundle != null)
            musicService.updateMedia(mediaId, mediaBundle, false) {
                if (it != null) mediaItemTransitionHandler.startPreroll(it)
                else mediaItemTransitionHandler.startPreroll(metadata)
            }
        else mediaItemTransitionHandler.startPreroll(metadata)
    }
}
