/*
 * Immutable category record that kotlinx.serialization can encode and Android can pass in a
 * Parcel; type marks it as a Rubrique or a Tag.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Categorizable(
    val id: String,
    val color: Int?,
    val isDeprecated: Boolean,
    val title: String,
    val slug: String,
    val type: Type,
    val isSubscribable: Boolean
) : MobileModel, Parcelable {
    /**
     * kotlinx.serialization writes enum constants by name by default, so renaming one changes the
     * encoded form.
     */
    enum class Type { Rubrique, Tag }
}
