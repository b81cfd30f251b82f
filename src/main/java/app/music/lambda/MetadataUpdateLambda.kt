package app.music.lambda

import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import com.jaltevo.goplayer.exoplayer.MusicService

class MetadataUpdateLambda(val service: MusicService, val type: Int) : (Any?) -> Any? {
    // 0 -> metadata
    // 1 -> media has ended event send
    // 2 -> parent changed
    // else -> parent cleared and changed

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            // p1 must be non-null MediaMetadataCompat. The metadata is stored before the session
            // metadata is invalidated.
            0 -> {service.currentPlaying = p1 as MediaMetadataCompat
            service.mediaSessionConnector.invalidateMediaSessionMetadata()}

            // p1 must be a non-null Boolean, sent under "MEDIA_HAS_ENDED_VALUE".
            1 -> service.mediaSession.sendSessionEvent(
                "MEDIA_HAS_ENDED",
                bundleOf("MEDIA_HAS_ENDED_VALUE" to p1 as Boolean)
            )

            // Types 2 and above both land here. onParentChanged tells them apart by type.
            2 -> onParentChanged(p1 as String)

            else -> onParentChanged(p1 as String)
        }
    }

    private fun onParentChanged(parentId: String) {
        // notify the system that the data for this parent ID has changed
        when (type) {
            2 -> service.notifyChildrenChanged(parentId)

            else -> {
                // The parent is cleared before subscribers are notified.
                service.goMusicSource.clearParent(parentId)
                service.notifyChildrenChanged(parentId)
            }
        }
    }
}
