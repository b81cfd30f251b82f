/*
 * Converts player media items into Cast queue items and back, so a Cast-backed player can send its
 * playlist to a receiver. The reverse direction is left to the library's default converter. The
 * forward direction builds Cast music-track metadata from the item's metadata. It reads the stream
 * type, MIME type and artwork address from string keys in the metadata extras bundle.
 */
package com.jaltevo.goplayer.exoplayer.cast

import android.net.Uri
import android.os.BaseBundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

class CastMediaItemConverter: MediaItemConverter {

    private val defaultConverter: DefaultMediaItemConverter = DefaultMediaItemConverter()

    /**
     * Cast items are turned back into media items by the default converter, not by logic that
     * mirrors toMediaQueueItem.
     */
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultConverter.toMediaItem(mediaQueueItem)
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // Only metadata fields that are non-null are copied, so absent values leave their Cast
        // keys unset instead of storing nulls.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        mediaItem.mediaMetadata.title?.let { metadata.putString(MediaMetadata.KEY_TITLE, it.toString()) }
        mediaItem.mediaMetadata.subtitle?.let { metadata.putString(MediaMetadata.KEY_SUBTITLE, it.toString()) }
        mediaItem.mediaMetadata.artist?.let { metadata.putString(MediaMetadata.KEY_ARTIST, it.toString()) }
        mediaItem.mediaMetadata.albumTitle?.let { metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, it.toString()) }
        mediaItem.mediaMetadata.albumArtist?.let { metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, it.toString()) }
        mediaItem.mediaMetadata.composer?.let { metadata.putString(MediaMetadata.KEY_COMPOSER, it.toString()) }
        mediaItem.mediaMetadata.trackNumber?.let { metadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, it)  }
        mediaItem.mediaMetadata.discNumber?.let { metadata.putInt(MediaMetadata.KEY_DISC_NUMBER, it) }
        // localConfiguration must be set: the !! throws for items with no playback URI. That URI
        // serves both as the content ID and, just below, as the content URL. The stream-type
        // fallback applies only when extras is null. An extras bundle that lacks the key makes
        // getLong return 0. The icon image is added to the same metadata object that setMetadata
        // attaches.
        val mediaInfo = MediaInfo.Builder(mediaItem.localConfiguration!!.uri.toString())
            .setStreamType((mediaItem.mediaMetadata.extras as BaseBundle?)?.getLong("com.jaltevo.goplayer.mediaItem.cast.type")?.toInt() ?: MediaInfo.STREAM_TYPE_NONE)
            .setContentType((mediaItem.mediaMetadata.extras as BaseBundle?)?.getString("com.jaltevo.goplayer.mediaItem.mime.type") ?: MimeTypes.AUDIO_UNKNOWN)
            .setStreamDuration(-1L)
            .apply { (mediaItem.localConfiguration?.uri?.toString())?.let { this.setContentUrl(it) } }
            .apply { (mediaItem.mediaMetadata.extras as BaseBundle?)?.getString("com.jaltevo.goplayer.mediaItem.icon.uri")?.let { metadata.addImage(
                WebImage(
                    Uri.parse(it)
                )
            ) } }
            .setMetadata(metadata)
            .build()
        return MediaQueueItem.Builder(mediaInfo).build()
    }
}
