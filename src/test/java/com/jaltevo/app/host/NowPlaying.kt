package com.jaltevo.app.host

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevo.goplayer.settings.GoPlayer

/**
 * What plays now, as the session tells the app through its player connection: its state (playing,
 * the active queue item) and its queue; null while nothing plays.
 */
fun nowPlaying(): MediaDescriptionCompat? {
    val connection = GoPlayer.get().musicServiceConnection
    return connection.playbackState.value?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }
        ?.let { connection.curQueuePlaying.value?.getOrNull(it.activeQueueItemId.toInt()) }
}
