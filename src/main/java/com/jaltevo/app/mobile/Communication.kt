/*
 * Parcelable communication record that Android components can pass to one another in a Parcel.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only activated is a var, so it can change after construction; it still counts in the generated
 * equals and hashCode.
 */
@Parcelize
data class Communication(
    val domain: String,
    val revoId: String,
    val melvarelThematic: Int,
    val slug: String,
    val subTitle: String,
    val title: String,
    val uuid: String,
    val enabled: Boolean,
    var activated: Boolean
) : MobileModel, Parcelable
