/*
 * Holds a radio with its optional schedule, content and people, and is both serializable and
 * parcelable.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LiveRadioDisplay(
    val schedule: Schedule?,
    val radio: Radio,
    val content: Content?,
    val peopleList: List<People>?,
) : Parcelable

/**
 * Yields false when the display itself is null.
 */
fun LiveRadioDisplay?.isWebRadio(): Boolean {
    return this?.radio?.isWebRadio ?: false
}
