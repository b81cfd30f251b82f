package metadata

import android.net.Uri
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame

/**
 * ExoPlayer's URL frames don't fill MediaMetadata themselves (text frames do): the stream's WXXX
 * frame carries the cover of the song on air, so it becomes the artwork.
 */
object UrlLinkFrameMapper {
    fun populateMediaMetadata(frame: UrlLinkFrame, builder: MediaMetadata.Builder) {
        if (frame.id == "WXXX") builder.setArtworkUri(Uri.parse(frame.url))
    }
}
