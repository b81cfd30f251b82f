/*
 * Serializable, parcelable thematic entry; its mutable isChecked flag starts false and toggle
 * flips it in place.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Thematic(
    val slug: String?,
    val name: String?,
    val image: String?,
    val query: String?,
    val theme: CustomTheme?,
    var isChecked: Boolean = false
) : MobileModel, Parcelable {
    fun toggle() {
        this.isChecked = !isChecked
    }
}
