/*
 * Carries optional home tab colour, logo and item strings that Android can parcel and kotlinx
 * serialization can encode.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from decoded input become null.
 */
@Parcelize
@Serializable
data class HomeTab(
    val type: String? = null,
    val colorBackgroundLogo: String? = null,
    val colorMain: String? = null,
    val colorBackground: String? = null,
    val logo: String? = null,
    val logoBackground: String? = null,
    val itemId: String? = null
) : MobileModel, Parcelable
