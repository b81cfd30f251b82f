/*
 * Compares two lists by position. Lists of different sizes are unequal, and two empty lists are
 * equal.
 */
package com.jaltevo.goplayer.other

import android.support.v4.media.MediaMetadataCompat

fun List<MediaMetadataCompat>.isEqual(secondList: List<MediaMetadataCompat>): Boolean {
    return if (this.size != secondList.size) {
        false
    } else {
        this.forEachIndexed { i, mediaItem ->
            val other = secondList[i]
            // Only the ID, URI, title and subtitle are compared, so art, extras and flags can
            // differ and the lists still count as equal.
            if (mediaItem.description.mediaId != other.description.mediaId ||
                mediaItem.description.mediaUri != other.description.mediaUri ||
                mediaItem.description.title != other.description.title ||
                mediaItem.description.subtitle != other.description.subtitle
            ) {
                return@isEqual false
            }
        }
        true
    }
}
