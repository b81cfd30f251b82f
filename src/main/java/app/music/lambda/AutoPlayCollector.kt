package app.music.lambda

import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer

suspend fun autoPlayCollector(service: MusicService) {
    // Suspends while collecting. Cancelling the calling coroutine stops collection.
    GoPlayer.get().settings.playbackBehavior.autoPlayChanged.collect { autoPlay ->
        // Turning autoplay on while the last item plays fetches what follows it.
        if (autoPlay && !service.currentPlayer.hasNextMediaItem()) service.queryNewMedias()
    }
}
