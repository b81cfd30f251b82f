/*
 * Reads the service's metadata provider and its class, discarding the result.
 */
package app.music.lambda

import com.jaltevo.goplayer.exoplayer.MusicService

suspend fun initMetadataProvider(service: MusicService) {
    service.mediaMetadataProvider::class.java
}
