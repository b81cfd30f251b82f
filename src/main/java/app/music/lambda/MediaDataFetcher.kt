/*
 * Suspends while the service's media source fetches its media data.
 */
package app.music.lambda

import com.jaltevo.goplayer.exoplayer.MusicService

suspend fun fetchMediaMetadataRemotely(service: MusicService) {
    service.goMusicSource.fetchMediaData()
}
