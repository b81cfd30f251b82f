/*
 * Immutable parcelable model pairing a title, color integer and query with an optional theme and
 * categorizable item.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThematicExplorer(
    val title: String,
    @ColorInt val color: Int,
    val theme: CustomTheme?,
    val categorizable: Categorizable?,
    val query: String
) : MobileModel, Parcelable
