package app.music.lambda

import com.jaltevo.goplayer.exoplayer.GoMusicSource

/**
 * Suspends until the source resolves an item; the argument passed is null.
 */
suspend fun musicSourceContinuation(source: GoMusicSource) = source.resolvePlayableItem(null)
