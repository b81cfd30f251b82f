/*
 * Wraps one media item as a callable that either sends it to the player service through the
 * connection's media controller or compares it with another item by media id.
 */
package app.download.background

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import com.jaltevo.goplayer.exoplayer.MusicServiceConnection

// mode 0: adds the media to the player, mode 1: adds it as a new source,
// any other mode: tells whether an item has the same media id
class MediaCommandLambda(private val metadata: MediaMetadataCompat, private val mode: Int) :
    ((Any?) -> Any?) {

    /**
     * Mode 0 sends the metadata bundle as a new media request with the first flag set to true;
     * every other mode sends the metadata itself as a new source.
     */
    operator fun invoke(firstItem: MusicServiceConnection) {
        when (mode) {
            0 -> firstItem.mediaController.sendCommand(
                "ADD_NEW_MEDIA_REQUEST",
                bundleOf(
                    "ADD_NEW_MEDIA_MEDIAID_KEY" to metadata.bundle,
                    "ADD_NEW_MEDIA_VALUE_IS_FIRST_KEY@&/1" to true
                ),
                null
            )
            else -> {
                val mediaController = firstItem.mediaController
                val bundle = Bundle()
                bundle.putParcelable("ADD_NEW_SOURCE_DATA", metadata)
                mediaController.sendCommand("ADD_NEW_SOURCE_REQUEST", bundle, null)
            }
        }
    }

    /**
     * Untyped callers pass through here: modes 0 and 1 cast the item to a connection and return
     * Unit, and other modes cast it to metadata and return a Boolean.
     */
    override fun invoke(item: Any?): Any? {
        return when (mode) {
            0, 1 -> {
                invoke(item as MusicServiceConnection)
                Unit
            }
            else -> {
                val other = item as MediaMetadataCompat
                other.description.mediaId == metadata.description.mediaId
            }
        }
    }
}
