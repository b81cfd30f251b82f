/*
 * Declares a serializable, parcelable audio URL and name pair, and a Location extension that wraps
 * latitude and longitude in a LocationGeoBo.
 */
package com.jaltevo.app.mobile

import android.location.Location
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class GeoBo(val audioUrl: String, val name: String) : Parcelable, MobileModel

val Location.geoBo: LocationGeoBo
   get() = LocationGeoBo(latitude, longitude)
