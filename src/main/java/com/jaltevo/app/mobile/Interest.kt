/*
 * Parcelable interest record whose domain and enabled flag can change while its identifiers stay
 * fixed.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Interest(
    val revoId: String,
    val slug: String,
    val title: String,
    val type: String,
    val uuid: String,
    var domain: String,
    var enabled: Boolean
): MobileModel, Parcelable
