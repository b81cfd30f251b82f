/*
 * Seeks the current media to a position scaled by percent from its duration, but only for live or
 * replay media. Both branches run the same computation on the music service's transport controls.
 * Other media, and any media whose duration is not positive, get no seek.
 */
package app.player.actions

import com.jaltevo.app.player.PlayerPresenter
import com.jaltevo.app.player.goplayer.duration
import com.jaltevo.app.player.goplayer.isLive
import com.jaltevo.app.player.goplayer.isReplay

import kotlin.math.roundToLong

/**
 * Coroutine pour seek par percent
 *
 */
class SeekByPercentCoroutine(
    private val presenter: PlayerPresenter,
    private val percent: Int
) {
    suspend fun run() {
        val live = presenter.currentMedia.isLive()
        if (live) {
            val duration = presenter.currentMedia.duration()
            // When the duration is zero or negative, seekTo is never called.
            if (duration > 0) {
                val transportControls = presenter.musicServiceConnection.transportControls
                // Worked example: a duration of 120000 gives 120.0, times 50 percent gives 6000.0,
                // so seekTo receives 6000. Percent is not range-checked, so values outside 0 to
                // 100 scale the same way.
                var toRoundFloat = (duration.toFloat() / 1000)
                toRoundFloat *= percent.toLong()
                val roundToLong = toRoundFloat.roundToLong()
                transportControls.seekTo(roundToLong)
            }
        } else
            if (presenter.currentMedia.isReplay()) {
                val duration = presenter.currentMedia.duration()
                if (duration > 0) {
                    val transportControls = presenter.musicServiceConnection.transportControls
                    var toRoundFloat = (duration.toFloat() / 1000)
                    toRoundFloat *= percent.toLong()
                    val roundToLong = toRoundFloat.roundToLong()
                    transportControls.seekTo(roundToLong)
                }
            }
    }
}
