/*
 * Exposes the service's queue to the media session as a timeline queue navigator with no limit on
 * the queue window. It offers skip-to-item, next and previous.
 */
package app.music.lambda

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.other.getCustomDescription
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class QueueNavigator(private val service: MusicService) : TimelineQueueNavigator(service.mediaSession, Int.MAX_VALUE) {

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // A window past the end gets an empty description instead of an exception. For example,
        // index 5 on a 3-item queue has lastIndex 2.
        return if (windowIndex <= service.queue.lastIndex) {
            service.queue[windowIndex].getCustomDescription()
        } else {
            MediaDescriptionCompat.Builder().build()
        }
    }

    override fun getSupportedQueueNavigatorActions(player: Player): Long {
        return (PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
    }
}
