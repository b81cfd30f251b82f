/*
 * Parcelable label with an optional query and header; @Parcelize generates its Parcel read and
 * write code.
 */
package com.jaltevo.app.mobile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewsEntry(
    val label: String,
    val query: String?,
    val header: BlockInsert?
): MobileModel, Parcelable
