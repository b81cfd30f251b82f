package app.music.lambda

import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer

suspend fun autoPlayCollector(service: MusicService) {
    // Suspends while collecting. Cancelling the calling coroutine stops collection.
    GoPlayer.get().settings.playbackBehavior.autoPlayChanged.collect(androidx.activity.j_2(service, 2))
}
