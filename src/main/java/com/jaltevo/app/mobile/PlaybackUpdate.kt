/*
 * Carries a replay id and a playback position, both serializable and parcelable.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PlaybackUpdate(
    var replayId: String,
    var position: Long
) : Parcelable
