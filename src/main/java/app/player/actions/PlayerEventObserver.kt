/*
 * One observer class serves every presenter stream: each instance is bound to a fixed integer code
 * at construction, and each value is cast to the type that code's callback expects.
 */
package app.player.actions

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import com.jaltevo.app.player.APlayerPresenter
import com.jaltevo.goplayer.other.Event
import com.jaltevo.goplayer.other.Resource

/** Forwards an observed player value to the presenter callback selected by [eventType]. */
internal class PlayerEventObserver(private val presenter: APlayerPresenter, private val eventType: Int) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Every code outside 0 to 7 goes through the else branch to onHasNextItem.
        when (eventType) {
            0 -> presenter.onPlaybackStateChanged(value as PlaybackStateCompat?)
            1 -> presenter.onCurrentPlayingChanged(value as MediaMetadataCompat?)
            // Codes 2 to 5 and 7 cast to non-null types, so a null value for those codes throws
            // instead of reaching the presenter.
            2 -> presenter.onMediaProgressChanged(value as Long)
            3 -> presenter.onPlaybackIsDesync(value as Boolean)
            4 -> presenter.onMediaBufferChanged(value as Long)
            5 -> presenter.onPlaybackSpeedChanged(value as Float)
            6 -> presenter.onError(value as Event<Resource<Boolean>>?)
            7 -> presenter.onIsPlayingAd(value as Boolean)
            else -> presenter.onHasNextItem(value as Boolean)
        }
    }
}
