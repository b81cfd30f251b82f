// Stand-in for com.google.android.exoplayer2:extension-cast 2.19.1 (not served): the default conversion, the
// content URL and title both ways.
package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata as ExoMetadata
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem

class DefaultMediaItemConverter : MediaItemConverter {
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        val info = mediaQueueItem.media
        val builder = MediaItem.Builder()
        info?.let {
            builder.setUri(it.contentUrl ?: it.contentId).setMimeType(it.contentType)
            it.metadata?.getString(MediaMetadata.KEY_TITLE)?.let { title ->
                builder.setMediaMetadata(ExoMetadata.Builder().setTitle(title).build())
            }
        }
        return builder.build()
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        mediaItem.mediaMetadata.title?.let { metadata.putString(MediaMetadata.KEY_TITLE, it.toString()) }
        val uri = mediaItem.localConfiguration!!.uri.toString()
        // A missing MIME type becomes an empty content type in this stub, whereas the extension's
        // converter throws IllegalArgumentException for it.
        val info = MediaInfo.Builder(uri).setContentUrl(uri).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mediaItem.localConfiguration!!.mimeType ?: "").setMetadata(metadata).build()
        return MediaQueueItem.Builder(info).build()
    }
}
