/*
 * Asks the timetable whether the item's metadata is due to change at the given live offset. If it
 * is, the new metadata is fetched and applied to the service on the main thread.
 */
package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.goplayer.exoplayer.MusicService
import com.jaltevo.goplayer.settings.GoPlayer
import com.google.android.exoplayer2.C
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshMetadata(service: MusicService, oldMetadata: MediaMetadataCompat, currentPosition: Long) {
    val timetable = GoPlayer.get().timetable
    // An unset offset, C.TIME_UNSET, is treated as position 0.
    val position = if (currentPosition == C.TIME_UNSET) 0L else currentPosition
    if (timetable.shouldUpdateMediaMetadata(oldMetadata, position)) {
        timetable.getMediaMetadata(oldMetadata).let { metadata ->
            withContext(Dispatchers.Main) {
                updateCurrentMetadata(service, metadata)
            }
        }
    }
}
