/*
 * Carries an optional text and cover string pair that Gson or kotlinx serialization can read or
 * write, and that Android components can pass to each other as a Parcelable.
 */
package com.jaltevo.app.network.model

import android.os.Parcelable
import com.jaltevo.app.mobile.MobileModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CarouselOverride(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
): MobileModel, Parcelable
