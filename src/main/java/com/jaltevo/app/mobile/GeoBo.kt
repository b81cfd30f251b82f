package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both serializable and parcelable, so it can also travel in Android bundles.
 */
@Serializable
@Parcelize
data class GeoBo(val audioUrl: String, val name: String) : Parcelable, MobileModel
