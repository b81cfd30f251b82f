/*
 * Parcelable pair of a play-when-ready flag and the integer reason it changed.
 */
package com.jaltevo.goplayer.other

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class PlayWhenReadyChanged(val playWhenReady: Boolean, val reason: Int): Parcelable
