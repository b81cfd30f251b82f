/*
 * Person record that can travel between Android components as a Parcelable and be converted by
 * kotlinx.serialization.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class People(
    val id: String,
    val revoId: String,
    val fullName: String,
): MobileModel, Parcelable
