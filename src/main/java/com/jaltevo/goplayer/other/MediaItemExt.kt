/*
 * Extension functions that move media data between MediaMetadataCompat, bundles, browser items and
 * ExoPlayer MediaItems. fromData fills a metadata builder from plain strings, and copy and
 * copyWithBmp clone metadata so it can be changed. toExoMediaItem stores the whole metadata bundle
 * in the ExoPlayer item's extras, and MediaItem.toMediaMetadataCompat reads that bundle back to
 * rebuild the metadata. The copying helpers keep only Long, Bitmap, String, RatingCompat and
 * CharSequence values; values of any other type are dropped.
 */
package com.jaltevo.goplayer.other

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ART_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.RatingCompat
import androidx.core.os.bundleOf
import com.jaltevo.goplayer.exoplayer.GoBrowserTree
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.util.MimeTypes
import java.util.UUID

/**
 * Returns a builder rather than built metadata, so callers can add or overwrite keys before
 * build(). String is tested before CharSequence, so plain strings keep their string form and only
 * other text goes through putText.
 */
fun MediaMetadataCompat.copy(): MediaMetadataCompat.Builder {
    return MediaMetadataCompat.Builder().apply {
        bundle.keySet()?.forEach { key ->
            val value = bundle.get(key)
            when (value) {
                is Long -> putLong(key, value)
                is Bitmap -> putBitmap(key, value)
                is String -> putString(key, value)
                is RatingCompat -> putRating(key, value)
                is CharSequence -> putText(key, value)
            }
        }
    }
}

/**
 * A null bitmap gives a plain copy. Otherwise the same bitmap goes into all three art slots, so
 * any reader sees it whichever key it uses.
 */
fun MediaMetadataCompat.copyWithBmp(bmp: Bitmap?): MediaMetadataCompat {
    return this.copy().apply {
        bmp?.let {
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bmp)
            putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bmp)
            putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bmp)
        }
    }.build()
}

/**
 * Each call gets a new random media ID, so building twice from the same data gives two IDs that
 * hasSameId treats as different. Duration is set to -1 because no length is known. With the
 * default mime type the cast type becomes 2; any other mime type gives 1.
 */
fun MediaMetadataCompat.Builder.fromData(
    title: String,
    subtitle: String,
    imageUrl: String,
    mediaUrl: String,
    mimeType: String = MimeTypes.APPLICATION_M3U8,
    parentId: String = "com.jaltevo.goplayer.root.custom",
): MediaMetadataCompat {
    // HLS streams get cast type 2, everything else 1
    val castType: Long = if (mimeType.takeIf { it == MimeTypes.APPLICATION_M3U8 } == null) 1L else 2L
    putString(METADATA_KEY_MEDIA_ID, UUID.randomUUID().toString())
    putString(METADATA_KEY_MEDIA_URI, mediaUrl)
    putString(METADATA_KEY_TITLE, title)
    putString(METADATA_KEY_DISPLAY_TITLE, title)
    putString(METADATA_KEY_ARTIST, subtitle)
    putString(METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
    putString(METADATA_KEY_DISPLAY_DESCRIPTION, subtitle)
    putString(METADATA_KEY_DISPLAY_ICON_URI, imageUrl)
    putString(METADATA_KEY_ART_URI, imageUrl)
    putString(METADATA_KEY_ALBUM_ART_URI, imageUrl)
    putLong(METADATA_KEY_DURATION, -1L)
    putString("com.jaltevo.goplayer.mediaItem.icon.uri", imageUrl)
    putString("com.jaltevo.goplayer.mediaItem.mime.type", mimeType)
    putLong("com.jaltevo.goplayer.mediaItem.cast.type", castType)
    putString(GoBrowserTree.parentIdKey, parentId)
    return build()
}

/**
 * The later setExtras call replaces the earlier one, so the description's extras hold the full
 * metadata bundle, and Bundle.toMediaMetadataCompat can rebuild the metadata from it.
 */
fun MediaMetadataCompat.getCustomDescription(): MediaDescriptionCompat {
    return description.let { description ->
        MediaDescriptionCompat.Builder().apply {
            setMediaId(description.mediaId)
            setMediaUri(description.mediaUri)
            setIconUri(description.iconUri)
            setIconBitmap(description.iconBitmap)
            setTitle(description.title)
            setSubtitle(description.subtitle)
            setDescription(description.description)
            setExtras(description.extras)
            setExtras(this@getCustomDescription.bundle)
        }.build()
    }
}

/**
 * An item is marked playable when it has a media URI, or when its bundle has the browser flag key
 * set to FLAG_PLAYABLE. An item with neither is marked browsable. Checking keySet first separates
 * a missing key from a stored value.
 */
fun MediaMetadataCompat.toBrowseMediaItem(): MediaBrowserCompat.MediaItem {
    val liveStreamKey: String = GoBrowserTree.mediaBrowserFlagKey
    val isLiveStream = this.bundle.keySet().contains(liveStreamKey) &&
            this.getLong(liveStreamKey) == MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong()
    val isPlayable = description.mediaUri != null || isLiveStream
    val mediaDescription = MediaDescriptionCompat.Builder()
        .setMediaId(description.mediaId)
        .setMediaUri(description.mediaUri)
        .setTitle(description.title)
        .setSubtitle(description.subtitle)
        .setIconUri(description.iconUri)
        .setExtras(description.extras)
        .build()
    return MediaBrowserCompat.MediaItem(
        mediaDescription,
        if (isPlayable) {
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        } else {
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        }
    )
}

/**
 * The type argument becomes the item's mime type and is also copied into the extras, and it may be
 * null. A missing cast-type key reads back as 0. The full metadata bundle goes into the extras so
 * toMediaMetadataCompat can rebuild it later.
 */
fun MediaMetadataCompat.toExoMediaItem(type: String?): MediaItem {
    return MediaItem.Builder().apply {
        description.mediaId?.let { setMediaId(it) }
        description.mediaUri?.let { setUri(it) }
        setMimeType(type)
        MediaMetadata.Builder().apply {
            description.mediaId?.let { setMediaId(it) }
            description.mediaUri?.let { setUri(it) }
            description.title?.let { setTitle(it) }
            description.subtitle?.let { setSubtitle(it) }
            description.iconUri?.let { setArtworkUri(it) }
            val extras = bundleOf(
                "com.jaltevo.goplayer.mediaItem.icon.uri" to bundle.getString("com.jaltevo.goplayer.mediaItem.icon.uri"),
                "com.jaltevo.goplayer.mediaItem.mime.type" to type,
                "com.jaltevo.goplayer.mediaItem.cast.type" to bundle.getLong("com.jaltevo.goplayer.mediaItem.cast.type"),
                "com.jaltevo.goplayer.media.original.metadata.key" to bundle,
            )
            setExtras(extras)
            setMediaMetadata(build())
        }
    }.build()
}

/**
 * Returns null when the item has no extras or none under the original-metadata key, such as items
 * that toExoMediaItem did not make.
 */
fun MediaItem.toMediaMetadataCompat(): MediaMetadataCompat? {
    return this.mediaMetadata.extras?.getBundle("com.jaltevo.goplayer.media.original.metadata.key")?.let { metaBundle ->
        MediaMetadataCompat.Builder().apply {
            metaBundle.keySet()?.forEach { key ->
                val value = metaBundle.get(key)
                when (value) {
                    is Long -> putLong(key, value)
                    is Bitmap -> putBitmap(key, value)
                    is String -> putString(key, value)
                    is RatingCompat -> putRating(key, value)
                    is CharSequence -> putText(key, value)
                }
            }
        }
    }?.build()
}

/**
 * Uses the same type filter as copy, so any other value type in the bundle is dropped.
 */
fun Bundle.toMediaMetadataCompat(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder().apply {
        this@toMediaMetadataCompat.keySet()?.forEach { key ->
            val value = this@toMediaMetadataCompat.get(key)
            when (value) {
                is Long -> putLong(key, value)
                is Bitmap -> putBitmap(key, value)
                is String -> putString(key, value)
                is RatingCompat -> putRating(key, value)
                is CharSequence -> putText(key, value)
            }
        }
    }.build()
}

/**
 * Returns false when either side is null, including when both are null.
 */
fun MediaMetadataCompat?.hasSameId(target: MediaMetadataCompat?): Boolean {
    return this != null && target != null &&
            this.description.mediaId == target.description.mediaId
}
