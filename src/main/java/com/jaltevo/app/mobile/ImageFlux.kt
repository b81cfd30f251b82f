package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ImageFlux(
    val id: String,
    var url: String,
    val type: Type,
    val copyright: String?
) : MobileModel, Parcelable {
    /**
     * Each type pairs with a key string, for example CarLogo has car_logo.
     */
    enum class Type(val key: String) {
        Horizontal("horizontal"),
        Vertical("vertical"),
        Logo("logo"),
        CarLogo("car_logo"),
        Square("square")
    }
}
