package app.music.lambda

import com.jaltevo.goplayer.exoplayer.GoMusicSource

/**
 * Suspends until the source has fetched its media data.
 */
suspend fun musicSourceContinuation(source: GoMusicSource) = source.fetchMediaData()
