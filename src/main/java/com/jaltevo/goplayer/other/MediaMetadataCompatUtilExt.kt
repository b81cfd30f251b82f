/*
 * Keeps boolean playback flags in metadata as Long values, 1 for true and 0 for false. The Builder
 * setters return the same builder so they can be chained. The setters on MediaMetadataCompat copy
 * the metadata and build a new object, leaving the original unchanged. The readers compare with
 * 1L, so a key that was never set reads as false. isEqualTo compares two metadata objects key by
 * key in both directions.
 */
package com.jaltevo.goplayer.other

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import com.jaltevo.goplayer.exoplayer.GoBrowserTree

fun MediaMetadataCompat.Builder.setConstrainToLiveEdge(activated: Boolean): MediaMetadataCompat.Builder {
    return this
        .putLong(
            GoBrowserTree.forceLiveEdge,
            if (activated) 1L else 0L,
        )
}

fun MediaMetadataCompat.Builder.setShouldUseTimeTableOnPlaying(activated: Boolean): MediaMetadataCompat.Builder {
    return this
        .putLong(
            GoBrowserTree.shouldUseTimeTableOnPlaying,
            if (activated) 1L else 0L,
        )
}

fun MediaMetadataCompat.Builder.setUpdateTimetableOnLaunch(activated: Boolean): MediaMetadataCompat.Builder {
    return this
        .putLong(
            "com.jaltevo.goplayer.should.update.timtable.on.launch.key",
            if (activated) 1L else 0L,
        )
}

fun MediaMetadataCompat.Builder.setIsAdMedia(isAdMedia: Boolean): MediaMetadataCompat.Builder {
    return this
        .putLong(
            "com.jaltevo.goplayer.is.ad.media",
            if (isAdMedia) 1L else 0L,
        )
}

fun MediaMetadataCompat.Builder.setNeedToUpdateBeforePlay(activated: Boolean): MediaMetadataCompat.Builder {
    return this
        .putLong(
            "com.jaltevo.goplayer.need.to.update.before.play",
            if (activated) 1L else 0L,
        )
}

fun MediaMetadataCompat.setShouldUseTimeTableOnPlaying(activated: Boolean): MediaMetadataCompat {
    return copy()
        .putLong(
            GoBrowserTree.shouldUseTimeTableOnPlaying,
            if (activated) 1L else 0L,
        )
        .build()
}

fun MediaMetadataCompat.setConstrainToLiveEdge(activated: Boolean): MediaMetadataCompat {
    return copy()
        .putLong(
            GoBrowserTree.forceLiveEdge,
            if (activated) 1L else 0L,
        )
        .build()
}

/**
 * A key that was never set reads as 0, so this returns false.
 */
fun MediaMetadataCompat.shouldUseTimeTableOnPlaying(): Boolean {
    return this.getLong(GoBrowserTree.shouldUseTimeTableOnPlaying) == 1L
}

fun MediaMetadataCompat.isConstrainToLiveEdge(): Boolean {
    return this.getLong(GoBrowserTree.forceLiveEdge) == 1L
}

fun MediaMetadataCompat.shouldUpdateTimetableOnLaunch(): Boolean {
    return this.getLong("com.jaltevo.goplayer.should.update.timtable.on.launch.key") == 1L
}

fun MediaMetadataCompat.isAdMedia(): Boolean {
    return this.getLong("com.jaltevo.goplayer.is.ad.media") == 1L
}

fun MediaMetadataCompat.needToUpdateBeforePlay(): Boolean {
    return this.getLong("com.jaltevo.goplayer.need.to.update.before.play") == 1L
}

/**
 * Only keys with a non-null value are checked. Values of other types count as equal. The return
 * inside forEach leaves isEqualTo itself, so the first mismatch ends the whole comparison. The
 * second pass runs with secondCheck true, which stops the recursion after one reverse pass.
 */
fun MediaMetadataCompat.isEqualTo(
    other: MediaMetadataCompat,
    secondCheck: Boolean = false,
): Boolean {
    bundle.keySet()?.forEach { key ->
        bundle.get(key)?.let { value ->
            var res: Boolean = when {
                // A key that is missing in other reads as 0, so a stored value of 0 here matches a
                // missing key.
                value is Long -> other.getLong(key) == value
                value is Bitmap -> other.getBitmap(key) == value
                value is String -> other.getString(key) == value
                value is RatingCompat -> other.getRating(key) == value
                value is CharSequence -> other.getText(key) == value
                else -> true
            }
            if (!res) {
                return false
            }
        }
    }
    // Compare in the other direction too so keys only present in `other` are checked
    return secondCheck || other.isEqualTo(this, true)
}
