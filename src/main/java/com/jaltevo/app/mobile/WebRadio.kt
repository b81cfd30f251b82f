/*
 * Immutable value that @Parcelize makes passable in Android Bundles and @Serializable lets
 * kotlinx.serialization encode and decode.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * As a data class, equality compares every field, image list included.
 */
@Parcelize
@Serializable
data class WebRadio(
    val revoId: String,
    val updateAt: String,
    val id: String,
    val imagesList: List<ImageFlux>,
    val domain: String,
    val slug: String,
    val title: String,
    val audioLive: String,
    val addswizzZoneId: String
) : MobileModel, Parcelable {

}
