/*
 * Holds three packed color ints for a custom theme, usable through both kotlinx serialization and
 * Android parceling.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CustomTheme(@ColorInt val bgColor: Int, @ColorInt val strokeColor: Int, @ColorInt val textColor: Int) :
    MobileModel, Parcelable
