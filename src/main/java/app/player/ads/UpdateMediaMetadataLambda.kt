package app.player.ads

import android.support.v4.media.MediaMetadataCompat
import com.jaltevo.app.player.goplayer.SwitchTimetable
import com.jaltevo.goplayer.settings.GoPlayer

/**
 * Passes the metadata to the player's timetable when it is a SwitchTimetable.
 */
class UpdateMediaMetadataLambda(private val metadata: MediaMetadataCompat) {
    /**
     * Other timetable types are skipped silently. The second argument is always 0L.
     */
    suspend operator fun invoke() {
        (GoPlayer.get().timetable as? SwitchTimetable)?.shouldUpdateMediaMetadata(
            metadata, 0L
        )
    }
}
