/*
 * Compares media descriptions by mediaId, media URI, title, subtitle and icon URI, singly or as
 * ordered lists.
 */
package com.jaltevo.goplayer.other

import android.support.v4.media.MediaDescriptionCompat

fun MediaDescriptionCompat.isEqualTo(mediaDescription: MediaDescriptionCompat): Boolean {
    // Other fields, such as description and extras, are ignored, so two descriptions that differ
    // only there count as equal.
    var result = mediaId == mediaDescription.mediaId
            && mediaUri == mediaDescription.mediaUri
            && title == mediaDescription.title
            && subtitle == mediaDescription.subtitle
            && iconUri == mediaDescription.iconUri
    return result
}

fun MediaDescriptionCompat.isNotEqualTo(mediaDescription: MediaDescriptionCompat): Boolean {
    return !isEqualTo(mediaDescription)
}

fun List<MediaDescriptionCompat>.isNotEqualTo(listMediaDescription: List<MediaDescriptionCompat>): Boolean {
    return !isEqualTo(listMediaDescription)
}

fun List<MediaDescriptionCompat>.isEqualTo(listMediaDescription: List<MediaDescriptionCompat>): Boolean {
    // Lists match only with equal sizes and pairwise equal elements in the same order; two empty
    // lists are equal.
    if (this.size == listMediaDescription.size) {
        for ((index, value) in listMediaDescription.withIndex()) {
            if (value.isNotEqualTo(this[index]))
                return false
        }
    } else return false
    return true
}
